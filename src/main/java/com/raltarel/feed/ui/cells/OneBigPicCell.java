/*
 * Builds a feed cell that shows a title above one full-width picture, then an ad anchor row, a row
 * of tags with a dislike control, and a thin divider, and binds a feed item into it. initView
 * extends the base layout by creating containers and placing the inherited title, dislike, tags
 * and divider views into them. updateItem fills the title and tags, loads the first picture, and
 * shows a photo count only for gallery items. The image container and picture view are protected,
 * so subclasses can overlay more views on the picture after calling super.initView.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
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
import com.raltarel.feed.model.GalleyItem;
import com.raltarel.feed.ui.widget.AttachAdView;
import com.raltarel.feed.ui.widget.PhotoSumTextView;

public class OneBigPicCell extends AttachBaseCell {

    /**
     * Holds the picture and its overlays. Subclass initView code adds views to it, so it has to
     * exist before that code runs, and the super call ensures this.
     */
    protected FrameLayout mImageContainer;
    protected ImageView mPicView1;

    /**
     * Photo-count badge at the picture's bottom-right corner. It starts hidden and is shown only
     * by updateItem, for a gallery item with at least one photo.
     */
    private PhotoSumTextView photoSumView;

    public OneBigPicCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        RelativeLayout content = new RelativeLayout(mContext);
        // The cell's children are added with LinearLayout params and appear in add order: content
        // (title and picture), ad anchor, info row, divider. Reordering these addView calls
        // reorders the rows.
        addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 推广有关的锚点视图
        mAttachAdView = new AttachAdView(mContext);
        mAttachAdView.setId(R.id.feed_item_attach_info);
        LinearLayout.LayoutParams attachInfoLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.araapp_feed_height_attach_info));
        addView(mAttachAdView, attachInfoLp);

        RelativeLayout info = new RelativeLayout(context);
        addView(info, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams divider = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.5f));
        addView(mDivider, divider);

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_top);
        titleLp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_bottom);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Pins the title to the top of content so the picture can be anchored below it.
        content.addView(mTitle, titleLp);

        mImageContainer = new FrameLayout(mContext);
        mImageContainer.setId(R.id.feed_item_imagelayout);
        RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, getBigImgHeight());
        // This rule anchors on the title's id, which is not assigned here, so the title must
        // already carry an id for the picture to sit below it.
        imgLp.addRule(RelativeLayout.BELOW, mTitle.getId());
        content.addView(mImageContainer, imgLp);

        FrameLayout.LayoutParams imgView = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getBigImgHeight());
        mPicView1 = new ImageView(context);
        mPicView1.setId(R.id.feed_item_image1);
        mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageContainer.addView(mPicView1, imgView);

        photoSumView = new PhotoSumTextView(mContext);
        photoSumView.setVisibility(View.GONE);
        FrameLayout.LayoutParams photoSumLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_video_time));
        photoSumLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        photoSumLp.rightMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        photoSumLp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        photoSumLp.height = getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_video_time);
        mImageContainer.addView(photoSumView, photoSumLp);

        RelativeLayout.LayoutParams dislikeLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dislikeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        info.addView(mDislike, dislikeLp);

        RelativeLayout.LayoutParams tagsLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_info));
        // Tags take the width left of the dislike control, which relies on the dislike view having
        // an id.
        tagsLp.addRule(RelativeLayout.LEFT_OF, mDislike.getId());
        info.addView(mTags, tagsLp);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        Utils.setText(mTitle, item.getTitle());
        mTags.setDataToView(item.getTagArray());

        // Only the URL at index 0 is loaded, and only when the item reports at least one picture.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), R.drawable.araapp_feed_image_bg, mPicView1);
        }

        // For example, a gallery count of 5 shows the badge with 5 and returns early, which skips
        // the hiding line. A count of 0, or an item that is not a gallery, falls through to hide
        // it.
        if (item instanceof GalleyItem) {
            GalleyItem galleyItem = (GalleyItem) item;
            if (galleyItem.getGalleryCount() > 0) {
                Utils.setViewVisibale(photoSumView, View.VISIBLE);
                photoSumView.setPhotoSum(galleyItem.getGalleryCount());
                return;
            }
        }

        // The explicit hide matters because updateItem can run again on the same views with
        // another item. Without it, a badge left visible by an earlier gallery item would stay.
        Utils.setViewVisibale(photoSumView, View.GONE);
    }
}
