/*
 * Extends the three-line cell for video items by overlaying a duration view at the picture's
 * bottom-right corner. initView adds it to the parent's picture container once the parent layout
 * is built. updateItem runs the parent binding first, then shows the duration for a video with a
 * positive total time and hides it otherwise.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.ui.widget.VideoTimeView;

public class OnePicThreeLineVideoCell extends OnePicThreeLineCell {

    private VideoTimeView videoTimeView;

    public OnePicThreeLineVideoCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        // No initial visibility is set here; updateItem decides it on every bind.
        videoTimeView = new VideoTimeView(mContext);

        FrameLayout.LayoutParams timeLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        timeLp.rightMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        timeLp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        // Shares the corner and margins with the photo-count badge. Because it is added later, it
        // draws on top when both are visible.
        mImageContainer.addView(videoTimeView, timeLp);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);

        if (item instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) item;
            if (videoItem.getTotalTime() > 0) {
                Utils.setViewVisibale(videoTimeView, View.VISIBLE);
                // The total time divided by 1000 is formatted as seconds: 65000 gives 65 and shows
                // 01:05.
                videoTimeView.setText(DateUtils.formatElapsedTime(videoItem.getTotalTime() / 1000));
                return;
            }
        }
        // Reached for non-video items and for non-positive times, so an earlier duration is
        // cleared.
        Utils.setViewVisibale(videoTimeView, View.GONE);
    }
}
