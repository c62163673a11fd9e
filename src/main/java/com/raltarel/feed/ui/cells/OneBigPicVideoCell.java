/*
 * Extends the big-picture cell for video items by overlaying a centered play icon and a
 * bottom-right duration label on the picture. initView runs the parent layout first, so
 * mImageContainer exists before the two overlays are added to it. updateItem lets the parent bind
 * the title, tags, picture and photo count before it sets the duration.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.VideoItem;

public class OneBigPicVideoCell extends OneBigPicCell {

    /**
     * Duration label; it stays hidden until updateItem finds a positive total time.
     */
    private TextView videoTimeText;
    
    public OneBigPicVideoCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        ImageView videoView = new ImageView(mContext);
        videoView.setImageResource(R.drawable.araapp_feed_video_play);
        FrameLayout.LayoutParams videoLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        videoLp.gravity = Gravity.CENTER;
        // Added after the picture, so the FrameLayout draws it above the image. CENTER gravity
        // keeps it in the middle at its own size.
        mImageContainer.addView(videoView, videoLp);

        videoTimeText = new TextView(mContext);
        // The size unit is pixels because getDimensionPixelSize has already converted the
        // dimension.
        videoTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_video_time));
        videoTimeText.setTextColor(getResources().getColor(R.color.araapp_feed_white));
        videoTimeText.setGravity(Gravity.CENTER);
        videoTimeText.setVisibility(View.GONE);
        videoTimeText.setBackgroundResource(R.drawable.araapp_feed_video_time_bg);
        videoTimeText.setPadding(getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_video_time_left_right), 0, getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_video_time_left_right), 0);
        FrameLayout.LayoutParams timeLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_video_time));
        timeLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        timeLp.rightMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        timeLp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        // Uses the same corner and margins as the photo-count badge. Because it is added later, it
        // draws above the badge if both are visible.
        mImageContainer.addView(videoTimeText, timeLp);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        if (item instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) item;
            // The total time is divided by 1000 and formatted as elapsed seconds: 125000 becomes
            // 125 and shows as 02:05. A value from 1 to 999 passes this check but shows 00:00.
            if (videoItem.getTotalTime() > 0) {
                Utils.setViewVisibale(videoTimeText, View.VISIBLE);
                videoTimeText.setText(DateUtils.formatElapsedTime(videoItem.getTotalTime() / 1000));
                return;
            }
        }
        // Reached for non-video items and for zero or negative times, so a rebound cell does not
        // keep an old duration.
        Utils.setViewVisibale(videoTimeText, View.GONE);
    }
}
