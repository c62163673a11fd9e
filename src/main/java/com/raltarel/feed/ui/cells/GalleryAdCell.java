/*
 * Feed cell that shows a title above one large center-cropped picture, followed by a
 * GalleryAttachAdView strip. initView builds the title and image inside a RelativeLayout and adds
 * the attach view after it. updateItem binds the title text and the first picture URL, and resets
 * the title color that onClicked turns white.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.widget.GalleryAttachAdView;

public class GalleryAdCell extends AttachBaseCell {

    protected FrameLayout mImageContainer;
    protected ImageView mPicView1;



    public GalleryAdCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Passing 0 clears any background the base class set.
        setBackgroundResource(0);
        RelativeLayout contentLayout = new RelativeLayout(mContext);
        addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The attach strip's height comes from a fixed dimension, so the strip does not grow with
        // its content.
        int h = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_height_attach_info);
        mAttachAdView = new GalleryAttachAdView(mContext);
        mAttachAdView.setId(R.id.feed_item_attach_info);
        LinearLayout.LayoutParams attachAdViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
        addView(mAttachAdView, attachAdViewParams);

        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_photo_dark_desc));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = getResources().getDimensionPixelSize(
                R.dimen.araapp_feed_margin_title_top);
        titleParams.bottomMargin = getResources().getDimensionPixelSize(
                R.dimen.araapp_feed_margin_title_bottom);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.addView(mTitle, titleParams);

        mImageContainer = new FrameLayout(mContext);
        mImageContainer.setId(R.id.feed_item_imagelayout);
        RelativeLayout.LayoutParams imageContainerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Places the image container under the title; this relies on mTitle carrying an id, since
        // RelativeLayout resolves the rule by view id.
        imageContainerParams.addRule(RelativeLayout.BELOW, mTitle.getId());
        contentLayout.addView(mImageContainer, imageContainerParams);

        // Width fills the container and height comes from getBigImgHeight; CENTER_CROP then fills
        // that box and trims the overflow.
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getBigImgHeight());
        mPicView1 = new ImageView(context);
        mPicView1.setId(R.id.feed_item_image1);
        mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageContainer.addView(mPicView1, imgParams);
    }

    @Override
    public void onClicked() {
        super.onClicked();
        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_white));
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        Utils.setText(mTitle, item.getTitle());
        // Restores the normal title color on every bind, because onClicked may have left a reused
        // cell white.
        mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_photo_dark_desc));
        // Only the first picture is loaded; with a pic count of zero the loader is not called and
        // the image view is left as it was.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0),
                    R.drawable.araapp_feed_image_bg, mPicView1);
        }
    }
}
