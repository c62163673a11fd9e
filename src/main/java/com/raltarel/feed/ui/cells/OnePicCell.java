/*
 * Builds a feed cell with a small picture on the right, a title of at most two lines to its left,
 * and a row of tags and a dislike control under the title, followed by an ad anchor row and a
 * divider; it then binds a feed item into it. initView arranges the inherited title, tags, dislike
 * and divider views inside containers created here. updateItem sets the title, trims the tag
 * groups, loads the first picture and shows a photo count only for gallery items. The picture
 * container is protected, so subclasses can overlay views on it after calling super.initView.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.util.SparseArray;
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
import com.raltarel.feed.model.TagItem;
import com.raltarel.feed.ui.widget.AttachAdViewEx;
import com.raltarel.feed.ui.widget.PhotoSumTextView;

import java.util.List;

public class OnePicCell extends AttachBaseCell {
    /**
     * Container for the picture and its overlays; subclasses rely on it existing once
     * super.initView returns.
     */
    protected FrameLayout mImageContainer;
    protected ImageView mPicView1;
    /**
     * Photo-count badge, hidden until updateItem sees a gallery item with a positive count.
     */
    private PhotoSumTextView photoSumView;

    public OnePicCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        RelativeLayout content = new RelativeLayout(mContext);
        content.setId(R.id.feed_item_content);
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLp.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_top);
        // The cell's children appear in add order: content, ad anchor, divider.
        addView(content, contentLp);

        // 推广有关的锚点视图
        mAttachAdView = new AttachAdViewEx(mContext);
        mAttachAdView.setId(R.id.feed_item_attach_info);
        LinearLayout.LayoutParams attachInfoLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.araapp_feed_height_attach_info_ex));
        attachInfoLp.topMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_info_top);
        attachInfoLp.bottomMargin =
                getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_info_one_pic_bottom);
        addView(mAttachAdView, attachInfoLp);

        LinearLayout.LayoutParams divider = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.5f));
        // Subtracting the line height makes the margin plus the line equal img_top. For example, a
        // 12 px dimension with a 1 px line gives an 11 px margin.
        divider.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_top) - BLDensity.dp2px(0.5f);
        addView(mDivider, divider);

        mImageContainer = new FrameLayout(mContext);
        mImageContainer.setId(R.id.feed_item_imagelayout);
        RelativeLayout.LayoutParams imgContainer = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Right-aligned and vertically centered, so the picture and the text block on its left
        // share a center line, whichever of the two is taller.
        imgContainer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        imgContainer.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        imgContainer.leftMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_left);
        content.addView(mImageContainer, imgContainer);

        mPicView1 = new ImageView(mContext);
        mPicView1.setId(R.id.feed_item_image1);
        mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture takes its size from getSmallImgWidth and getSmallImgHeight. The container
        // wraps it, so the overlays fall within the picture's bounds.
        FrameLayout.LayoutParams picLp = new FrameLayout.LayoutParams(getSmallImgWidth(), getSmallImgHeight());
        mImageContainer.addView(mPicView1, picLp);

        photoSumView = new PhotoSumTextView(mContext);
        photoSumView.setVisibility(View.GONE);
        FrameLayout.LayoutParams photoSumLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        photoSumLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        photoSumLp.height = getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_video_time);
        photoSumLp.rightMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        photoSumLp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        mImageContainer.addView(photoSumView, photoSumLp);

        RelativeLayout info = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams infoLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // LEFT_OF uses the container id set above, so the info block takes the width left of the
        // picture, with leftMargin keeping a gap.
        infoLp.addRule(RelativeLayout.LEFT_OF, mImageContainer.getId());
        infoLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        content.addView(info, infoLp);

        // Caps the title at two lines, which bounds the height of the text block beside the
        // picture.
        mTitle.setMaxLines(2);

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        info.addView(mTitle, titleLp);

        // Right padding is 0, so the icon sits flush with the right edge. The top padding pushes
        // it down inside its own box.
        mDislike.setPadding(
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_dislike_left),
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_dislike_top_bottom),
                0,
                0);

        RelativeLayout.LayoutParams dislikeLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dislikeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dislikeLp.addRule(RelativeLayout.BELOW, mTitle.getId());
        // The margin is the difference of the two dimensions; for example, 10 and 6 give 4. The
        // dislike view's top padding adds to this offset.
        dislikeLp.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_info_top_one_pic) -
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_info_top);
        info.addView(mDislike, dislikeLp);

        RelativeLayout.LayoutParams tagsLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_size_tag_icon));
        tagsLp.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_info_top_one_pic);
        // Placed under the title with the full one-pic margin, and left of the dislike control, so
        // tags and dislike form one row under the title.
        tagsLp.addRule(RelativeLayout.BELOW, mTitle.getId());
        tagsLp.addRule(RelativeLayout.LEFT_OF, mDislike.getId());
        info.addView(mTags, tagsLp);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        Utils.setText(mTitle, item.getTitle());

        // 有多组标签时移除键为1的那组
        SparseArray<List<TagItem>> arr = item.getTagArray();
        // For example, keys {0, 1, 2} become {0, 2}. An array holding only key 1 keeps it, because
        // its size is 1. SparseArray.remove does nothing when the key is absent, as with {0, 2}.
        if (arr != null && arr.size() > 1) {
            arr.remove(1);
        }
        mTags.setDataToView(item.getTagArray());

        // Only the first URL is loaded, and only when at least one picture is reported.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), R.drawable.araapp_feed_image_bg, mPicView1);
        }

        // A gallery count of 3 shows the badge with 3 and returns early. Items that are not
        // galleries, and a count of 0, fall through to the hide below.
        if (item instanceof GalleyItem) {
            GalleyItem galleyItem = (GalleyItem) item;
            if (galleyItem.getGalleryCount() > 0) {
                Utils.setViewVisibale(photoSumView, View.VISIBLE);
                photoSumView.setPhotoSum(galleyItem.getGalleryCount());
                return;
            }
        }

        // Hidden explicitly so a badge from an earlier gallery item does not remain when the same
        // views are bound to another item.
        Utils.setViewVisibale(photoSumView, View.GONE);
    }
}
