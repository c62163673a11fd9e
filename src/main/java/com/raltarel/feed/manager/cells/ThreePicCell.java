/*
 * Builds and binds a feed row with a title above a strip of three equal-size pictures. A
 * picture-count badge sits over the third picture, and a dislike control and tags sit below the
 * strip, followed by an attach-info bar and a divider. initView assembles the view tree once and
 * places the inherited title, tag, dislike and divider views inside it. updateItem is then called
 * for each bound item and rewrites the title, tags, pictures and badge in place, so it has to
 * reset anything an earlier item may have set.
 */
package com.raltarel.feed.manager.cells;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.GalleyItem;
import com.raltarel.feed.ui.cells.AttachBaseCell;
import com.raltarel.feed.ui.widget.AttachAdViewEx;
import com.raltarel.feed.ui.widget.PhotoSumTextView;

public class ThreePicCell extends AttachBaseCell {

    /**
     * Left, centred and right thumbnails, each sized getSmallImgWidth() by getSmallImgHeight() and
     * scaled with centre-crop.
     */
    protected ImageView mPicView1;

    protected ImageView mPicView2;

    protected ImageView mPicView3;
    /**
     * Badge over the lower-right corner of the third picture; it stays hidden until a GalleyItem
     * with a positive gallery count is bound.
     */
    private PhotoSumTextView photoSumView;

    public ThreePicCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        // The content block is added to the cell before the attach-info bar and the divider, so it
        // comes first in the cell's child order.
        RelativeLayout rl = new RelativeLayout(mContext);
        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(rl, rlParams);

        // 展示 来源、评论数
        mAttachAdView = new AttachAdViewEx(mContext);
        mAttachAdView.setId(R.id.feed_item_attach_info);
        LinearLayout.LayoutParams inParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(
                R.dimen.araapp_feed_height_attach_info_ex));
        // This bottom margin spaces the attach-info bar from the divider that is added next.
        inParams.bottomMargin = getResources().getDimensionPixelOffset(
                R.dimen.araapp_feed_margin_attach_info_bottom);
        addView(mAttachAdView, inParams);

        // 分割线
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.5f));
        addView(mDivider, lineParams);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleParams.topMargin = getResources().getDimensionPixelSize(
                R.dimen.araapp_feed_margin_title_top);
        titleParams.bottomMargin = getResources().getDimensionPixelSize(
                R.dimen.araapp_feed_margin_title_bottom);
        rl.addView(mTitle, titleParams);

        RelativeLayout imageLay = new RelativeLayout(mContext);
        // The id must be set before the BELOW rules that use imageLay.getId() are built, because
        // RelativeLayout finds anchors by id; without it the dislike control and tags would not be
        // placed under the pictures.
        imageLay.setId(R.id.feed_item_imagelayout);
        RelativeLayout.LayoutParams lstParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors on mTitle's id, so the inherited title needs a valid id for the picture strip to
        // sit beneath it.
        lstParams.addRule(RelativeLayout.BELOW, mTitle.getId());
        rl.addView(imageLay, lstParams);

        mPicView1 = new ImageView(mContext);
        mPicView1.setId(R.id.feed_item_image1);
        mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams lsParams1 = new RelativeLayout.LayoutParams(
                getSmallImgWidth(), getSmallImgHeight());
        // The three equal-size pictures are pinned left, centre and right; the two gaps take
        // whatever width is left after three small images.
        lsParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageLay.addView(mPicView1, lsParams1);

        mPicView2 = new ImageView(mContext);
        mPicView2.setId(R.id.feed_item_image2);
        mPicView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams lsParams2 = new RelativeLayout.LayoutParams(
                getSmallImgWidth(), getSmallImgHeight());
        lsParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLay.addView(mPicView2, lsParams2);

        mPicView3 = new ImageView(mContext);
        mPicView3.setId(R.id.feed_item_image3);
        mPicView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams lsParams3 = new RelativeLayout.LayoutParams(
                getSmallImgWidth(), getSmallImgHeight());
        lsParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageLay.addView(mPicView3, lsParams3);

        photoSumView = new PhotoSumTextView(mContext);
        photoSumView.setVisibility(GONE);
        RelativeLayout.LayoutParams sumParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_RIGHT plus ALIGN_BOTTOM on the third picture's id puts the badge in that
        // picture's lower-right corner, inset by the margins set below.
        sumParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sumParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.feed_item_image3);
        // This fixed height replaces the WRAP_CONTENT passed to the constructor.
        sumParams.height = getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_video_time);
        sumParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        sumParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
        imageLay.addView(photoSumView, sumParams);

        // 不喜欢
        RelativeLayout.LayoutParams dislikeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        dislikeParams.addRule(RelativeLayout.BELOW, imageLay.getId());
        dislikeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl.addView(mDislike, dislikeParams);

        RelativeLayout.LayoutParams itemInfoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelSize(R.dimen.araapp_feed_height_info));
        itemInfoParams.addRule(RelativeLayout.BELOW, imageLay.getId());
        // LEFT_OF mDislike stops the full-width tag row from running under the dislike control; it
        // depends on mDislike already having an id.
        itemInfoParams.addRule(RelativeLayout.LEFT_OF, mDislike.getId());
        rl.addView(mTags, itemInfoParams);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);

        Utils.setText(mTitle, item.getTitle());
        mTags.setDataToView(item.getTagArray());
        // Only a positive count touches the three picture views; for zero or a negative count they
        // keep what they last showed.
        int piccount = item.getPicCount();
        if (piccount > 0) {
            String url1 = "";
            String url2 = "";
            String url3 = "";
            // Counts above three are clamped, so 7 becomes 3 and only indices 0 to 2 are read.
            // With a count of 2, url3 stays empty and the third view gets the background drawable.
            if (piccount > 3) {
                piccount = 3;
            }
            if (piccount == 3) {
                url1 = item.getPicUrl(0);
                url2 = item.getPicUrl(1);
                url3 = item.getPicUrl(2);
            } else if (piccount == 2) {
                url1 = item.getPicUrl(0);
                url2 = item.getPicUrl(1);
            } else if (piccount == 1) {
                url1 = item.getPicUrl(0);
            }

            // An empty or null URL sets the background drawable directly instead of loading, so a
            // slot without a picture does not keep an image from an earlier item.
            if (!TextUtils.isEmpty(url1)) {

                BLImageLoader.getInstance().loadImage(url1, R.drawable.araapp_feed_image_bg,
                        mPicView1);
            } else {
                mPicView1.setImageResource(R.drawable.araapp_feed_image_bg);
            }
            if (!TextUtils.isEmpty(url2)) {
                BLImageLoader.getInstance().loadImage(url2, R.drawable.araapp_feed_image_bg,
                        mPicView2);
            } else {
                mPicView2.setImageResource(R.drawable.araapp_feed_image_bg);
            }
            if (!TextUtils.isEmpty(url3)) {
                BLImageLoader.getInstance().loadImage(url3, R.drawable.araapp_feed_image_bg,
                        mPicView3);
            } else {
                mPicView3.setImageResource(R.drawable.araapp_feed_image_bg);
            }
        }
        // The badge is hidden for non-gallery items and for a zero count, so a cell bound again
        // never keeps a count from a previous item.
        if (item instanceof GalleyItem) {
            GalleyItem galleyItem = (GalleyItem) item;
            if(galleyItem.getGalleryCount() > 0) {
                Utils.setViewVisibale(photoSumView, VISIBLE);
                photoSumView.setPhotoSum(galleyItem.getGalleryCount());
            } else {
                Utils.setViewVisibale(photoSumView, GONE);
            }
        } else {
            Utils.setViewVisibale(photoSumView, GONE);
        }
    }

}
