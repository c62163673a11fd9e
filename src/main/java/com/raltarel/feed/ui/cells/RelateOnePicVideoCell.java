/*
 * Related-video cell: a fixed-height row with a thumbnail on the right, a duration badge over the
 * thumbnail's bottom-right corner, and the title and tag row stacked to its left, followed by a
 * divider. updateItem binds the title and tags, minus the entry keyed 1. It then loads the first
 * picture and shows the duration, converted from milliseconds, only for a VideoItem with a
 * positive total time.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.TagItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.ui.widget.VideoTimeView;

import java.util.List;

public class RelateOnePicVideoCell extends BaseCell {

    /**
     * Thumbnail, filled from the item's picture at index 0.
     */
    private ImageView mPicView;
    /**
     * Duration badge; hidden unless the bound item is a VideoItem with a total time above zero.
     */
    private VideoTimeView mVideoTime;

    public RelateOnePicVideoCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        // Init image layout
        RelativeLayout leftLayout = new RelativeLayout(mContext);
        leftLayout.setId(R.id.feed_item_content);
        addView(leftLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(82)));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_video_detail_divider_height));
        addView(mDivider, lp1);

        // The picture and badge share this FrameLayout so the badge overlays the picture, and the
        // text block anchors to this frame rather than to the picture.
        FrameLayout imageLayout = new FrameLayout(mContext);
        // Must be set before rllp's LEFT_OF rule reads imageLayout.getId().
        imageLayout.setId(R.id.feed_item_imagelayout);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.leftMargin = BLDensity.dp2px(14);
        leftLayout.addView(imageLayout, rlp);

        mPicView = new ImageView(mContext);
        mPicView.setId(R.id.feed_item_image1);
        mPicView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fixed 89x58 dp thumbnail; the wrapping frame sizes itself to it.
        FrameLayout.LayoutParams linlp = new FrameLayout.LayoutParams(BLDensity.dp2px(89), BLDensity.dp2px(58));
        imageLayout.addView(mPicView, linlp);

        mVideoTime = new VideoTimeView(mContext);
        mVideoTime.setVisibility(View.GONE);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        flp.rightMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        flp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        imageLayout.addView(mVideoTime, flp);

        RelativeLayout rightLayout = new RelativeLayout(mContext);
        rightLayout.setPadding(0, BLDensity.dp2px(11), 0, BLDensity.dp2px(10));
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The text stops at the image frame's left edge plus its 14 dp margin.
        rllp.addRule(RelativeLayout.LEFT_OF, imageLayout.getId());
        leftLayout.addView(rightLayout, rllp);

        // append title
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_relate_title));
        mTitle.setMaxLines(2);
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightLayout.addView(mTitle, rlp1);

        // append info
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_size_tag_icon));
        rlp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rightLayout.addView(mTags, rlp2);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);

        Utils.setText(mTitle, item.getTitle());

        SparseArray<List<TagItem>> array = item.getTagArray();
        // Removes by key: keys 0, 1 and 2 leave 0 and 2, and a single entry stays.
        if (array != null && array.size() > 1)
            array.remove(1);
        mTags.setDataToView(item.getTagArray());

        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), R.drawable.araapp_feed_image_bg, mPicView);
        }

        // A non-video item or a total time of zero or below hides the badge; a positive total
        // under 1000 ms still shows 00:00.
        if (item instanceof VideoItem && ((VideoItem) item).getTotalTime() > 0) {
            Utils.setViewVisibale(mVideoTime, View.VISIBLE);
            // Integer division drops the remainder: 125500 ms gives 125 s, which formatElapsedTime
            // shows as 02:05, and 3725000 ms gives 3725 s, shown as 1:02:05.
            long seconds = ((VideoItem) item).getTotalTime() / 1000; // total time is in milliseconds
            mVideoTime.setText(DateUtils.formatElapsedTime(seconds));
        } else {
            Utils.setViewVisibale(mVideoTime, View.GONE);
        }
    }
}
