/*
 * Extends the one-pic cell for video items with a duration view at the picture's bottom-right
 * corner. The view is added to the parent's container after the parent layout exists. updateItem
 * lets the parent bind the title, tags, picture and photo count, then shows the duration only for
 * a video with a positive total time and hides it otherwise.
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

public class OnePicVideoCell extends OnePicCell {
    private VideoTimeView videoTimeView;

    public OnePicVideoCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        videoTimeView = new VideoTimeView(mContext);
        // Starts hidden, so no duration shows before the first updateItem.
        videoTimeView.setVisibility(View.GONE);
        FrameLayout.LayoutParams timeLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        timeLp.rightMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        timeLp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        // Added after the photo-count badge in the same corner, so it draws on top if both are
        // visible.
        mImageContainer.addView(videoTimeView, timeLp);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);

        if (item instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) item;
            if (videoItem.getTotalTime() > 0) {
                Utils.setViewVisibale(videoTimeView, View.VISIBLE);
                // For example, 3600000 divided by 1000 is 3600 seconds, formatted as 1:00:00.
                // Anything from 1 to 999 shows 00:00.
                videoTimeView.setText(DateUtils.formatElapsedTime(videoItem.getTotalTime() / 1000));
                return;
            }
        }
        // Clears the duration for non-video items and for non-positive times when the views are
        // rebound.
        Utils.setViewVisibale(videoTimeView, View.GONE);
    }
}
