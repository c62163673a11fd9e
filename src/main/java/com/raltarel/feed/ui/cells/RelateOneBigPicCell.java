/*
 * Large-image related cell that can also show ad details. initView builds a frame holding the
 * picture, a shadow overlay, a white title and a hidden ad badge, then adds the attach-ad view
 * after that frame. updateItem loads the first picture, keeps the title white and shows the badge
 * only for AdItem instances. onClicked also restores the white title colour, so both paths leave
 * the title white over the image.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.widget.AttachAdView;

public class RelateOneBigPicCell extends AttachBaseCell {

    /**
     * First-picture view, filled by updateItem with the item's picture at index 0.
     */
    protected ImageView mPicView1;
    protected TextView mAdTag;

    public RelateOneBigPicCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        // FrameLayout children draw in the order they are added, so the picture comes first, the
        // shadow over it, and the title and ad badge on top.
        FrameLayout contentLayout = new FrameLayout(mContext);
        addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Attach ad info
        mAttachAdView = new AttachAdView(mContext);
        mAttachAdView.setId(R.id.feed_item_attach_info);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.araapp_feed_height_attach_info));
        addView(mAttachAdView, lp);

        // The picture and its shadow both take their height from getBigImgHeight(), so the shadow
        // covers the image area.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getBigImgHeight());
        mPicView1 = new ImageView(context);
        mPicView1.setId(R.id.feed_item_image1);
        mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        contentLayout.addView(mPicView1, flp);

        View view = new View(context);
        view.setBackgroundResource(R.drawable.araapp_video_cover_shadow);
        contentLayout.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getBigImgHeight()));

        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_white));
        mTitle.setMaxLines(2);
        flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        flp.topMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_video_big_ad_title_top_margin);
        flp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_video_big_ad_title_left_margin);
        flp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_video_big_ad_title_right_margin);
        contentLayout.addView(mTitle, flp);

        // Ad tag
        mAdTag = new TextView(mContext);
        mAdTag.setText(R.string.appara_feed_ad);
        mAdTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_video_time));
        mAdTag.setTextColor(getResources().getColor(R.color.araapp_feed_white));
        mAdTag.setGravity(Gravity.CENTER);
        // Starts hidden; each updateItem call sets its visibility for the bound item.
        mAdTag.setVisibility(View.GONE);
        mAdTag.setBackgroundResource(R.drawable.araapp_feed_video_time_bg);
        mAdTag.setPadding(getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_video_time_left_right), 0, getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_video_time_left_right), 0);
        FrameLayout.LayoutParams avlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_video_time));
        // Pinned to the bottom-right corner of the picture frame and inset by the video-time
        // margin on both edges.
        avlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        avlp.rightMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        avlp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        contentLayout.addView(mAdTag, avlp);
    }

    @Override
    public void onClicked() {
        super.onClicked();
        // Reapplies white after super.onClicked(), so the title ends white whatever colour the
        // base click handling sets.
        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_white));
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);

        Utils.setText(mTitle, item.getTitle());
        // Set again after super.updateItem(item) for the same reason as in onClicked.
        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_white));

        // With no pictures no load is started, and nothing here clears mPicView1, so it keeps
        // whatever it showed before.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), R.drawable.araapp_feed_image_bg, mPicView1);
        }
        // Each call sets the badge one way or the other, so the previous item's badge state never
        // carries over.
        if (item instanceof AdItem) {
            Utils.setViewVisibale(mAdTag, View.VISIBLE);
        } else {
            Utils.setViewVisibale(mAdTag, View.GONE);
        }
    }
}
