/*
 * Builds a feed cell whose title sits left of a small right-hand picture, with tags and a dislike
 * control on a row below the picture, followed by an ad anchor row and a divider; it then binds a
 * feed item into it. initView places the inherited title, tags, dislike and divider views into a
 * content RelativeLayout created here. updateItem sets the title, drops one tag group when several
 * exist, loads the first picture and shows a photo count for gallery items. The picture container
 * is protected for subclasses that overlay views on it after calling super.initView.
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

public class OnePicThreeLineCell extends AttachBaseCell {

    /**
     * Picture and overlays; subclass initView code adds to it after the super call.
     */
    protected FrameLayout mImageContainer;
    protected ImageView mPicView1;

    /**
     * Badge created without an initial visibility; updateItem sets it to visible or gone on every
     * bind.
     */
    private PhotoSumTextView photoSumView;

    public OnePicThreeLineCell(Context context) {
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
        // The anchor row here has only a bottom margin and no top margin.
        attachInfoLp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_info_bottom);
        addView(mAttachAdView, attachInfoLp);

        LinearLayout.LayoutParams divider = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(1));
        // The margin plus the 1 dp line equals img_top. For example, 12 px with a 2 px line gives
        // a 10 px margin.
        divider.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_top) - BLDensity.dp2px(1);
        addView(mDivider, divider);

        mImageContainer = new FrameLayout(mContext);
        mImageContainer.setId(R.id.feed_item_imagelayout);
        RelativeLayout.LayoutParams imgContainer = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgContainer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        imgContainer.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        imgContainer.leftMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_left);
        content.addView(mImageContainer, imgContainer);

        mPicView1 = new ImageView(mContext);
        mPicView1.setId(R.id.feed_item_image1);
        mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams picLp = new FrameLayout.LayoutParams(getSmallImgWidth(), getSmallImgHeight());
        // The picture has a fixed small size, and the container wraps it, so the anchors below
        // refer to the picture's bounds.
        mImageContainer.addView(mPicView1, picLp);

        photoSumView = new PhotoSumTextView(mContext);
        FrameLayout.LayoutParams photoSumLp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        photoSumLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        photoSumLp.rightMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        photoSumLp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        photoSumLp.height = getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_video_time);
        mImageContainer.addView(photoSumView, photoSumLp);

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.LEFT_OF, mImageContainer.getId());
        // The title is vertically centered in content and bounded on the right by the picture's
        // left edge.
        titleLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        content.addView(mTitle, titleLp);

        RelativeLayout.LayoutParams dislikeLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Anchored below the picture, so the dislike control and the tags form a row under the
        // picture rather than under the title.
        dislikeLp.addRule(RelativeLayout.BELOW, mImageContainer.getId());
        dislikeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        content.addView(mDislike, dislikeLp);

        RelativeLayout.LayoutParams tagsLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_info));
        tagsLp.addRule(RelativeLayout.BELOW, mImageContainer.getId());
        // Tags fill the width left of the dislike control at the fixed info height.
        tagsLp.addRule(RelativeLayout.LEFT_OF, mDislike.getId());
        content.addView(mTags, tagsLp);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        Utils.setText(mTitle, item.getTitle());

        // 有多组标签时移除键为1的那组
        SparseArray<List<TagItem>> arr = item.getTagArray();
        // For example, keys {0, 1} become {0}. A single group is kept even when its key is 1.
        if (arr != null && arr.size() > 1) {
            arr.remove(1);
        }
        mTags.setDataToView(item.getTagArray());

        // Only index 0 is loaded, and only when the item reports at least one picture.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), R.drawable.araapp_feed_image_bg, mPicView1);
        }

        if (item instanceof GalleyItem) {
            GalleyItem galleyItem = (GalleyItem) item;
            // A positive gallery count shows the badge and returns early. Every other case falls
            // through to the hide below.
            if (galleyItem.getGalleryCount() > 0) {
                Utils.setViewVisibale(photoSumView, View.VISIBLE);
                photoSumView.setPhotoSum(galleyItem.getGalleryCount());
                return;
            }
        }

        // Needed because the badge keeps its state between binds; without this, a count from an
        // earlier gallery item would stay visible.
        Utils.setViewVisibale(photoSumView, View.GONE);
    }
}
