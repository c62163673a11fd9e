/*
 * Builds a feed cell with a title, a row of up to three fixed-size pictures, a tag row with a
 * dislike control, an attached ad view and a divider, then fills it from a FeedItem. initView lays
 * the views out once. It places the inherited title, tag, dislike, divider and attach views next
 * to the three image views and a photo-count badge that it creates itself. updateItem rebinds the
 * text and tags and loads up to three picture URLs, each with the same placeholder. It shows the
 * badge only for a GalleyItem with a positive gallery count and hides it in every other case, so a
 * reused cell keeps no stale badge.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.GalleyItem;
import com.raltarel.feed.ui.widget.AttachAdViewEx;
import com.raltarel.feed.ui.widget.PhotoSumTextView;

public class ThreePicCell extends AttachBaseCell {

	/**
	 * Left, center and right picture slots. Each one is sized by getSmallImgWidth and
	 * getSmallImgHeight and crops its image to fill the slot.
	 */
	protected ImageView mPicView1;
	protected ImageView mPicView2;
	protected ImageView mPicView3;
	/**
	 * Photo-count badge drawn over the bottom-right corner of the third picture. It stays GONE
	 * until updateItem finds a gallery that has pictures.
	 */
	private PhotoSumTextView photoSumView;

	public ThreePicCell(Context context) {
		super(context);
	}

	@Override
	protected void initView(Context context) {
		// This runs before any layout here because the code below places inherited views it does
		// not create, such as the title, tags, dislike control and divider.
		super.initView(context);
		LinearLayout.LayoutParams lpFill = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		// The title, gallery and tags block is added first, so it sits ahead of the attach ad view
		// and the divider that are added after it.
		addView(relativeLayout, lpFill);

		// Attach View
		mAttachAdView = new AttachAdViewEx(mContext);
		mAttachAdView.setId(R.id.feed_item_attach_info);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelOffset(R.dimen.araapp_feed_height_attach_info_ex));
		llp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_info_bottom);
		addView(mAttachAdView, llp);
		// The divider is 0.5dp, and dp2px turns that into pixels for the current screen density.
		LinearLayout.LayoutParams llpdivider = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				BLDensity.dp2px(0.5f));
		addView(mDivider, llpdivider);
		// Title View
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_top);
		rlp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_title_bottom);
		relativeLayout.addView(mTitle, rlp);

		// Gallery View
		RelativeLayout.LayoutParams rlpGallery;
		RelativeLayout galleryLayout = new RelativeLayout(mContext);
		galleryLayout.setId(R.id.feed_item_imagelayout);
		rlpGallery = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Anchoring the gallery to the title's id keeps the pictures below the title however many
		// lines the title takes.
		rlpGallery.addRule(RelativeLayout.BELOW, mTitle.getId());
		relativeLayout.addView(galleryLayout, rlpGallery);

		mPicView1 = new ImageView(mContext);
		mPicView1.setId(R.id.feed_item_image1);
		mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// All three slots share one width and height. Aligned left, center and right, they spread
		// across the row with equal gaps when the row is wider than three slots.
		rlp = new RelativeLayout.LayoutParams(getSmallImgWidth(), getSmallImgHeight());
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		galleryLayout.addView(mPicView1, rlp);

		mPicView2 = new ImageView(mContext);
		mPicView2.setId(R.id.feed_item_image2);
		mPicView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		rlp = new RelativeLayout.LayoutParams(getSmallImgWidth(), getSmallImgHeight());
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		galleryLayout.addView(mPicView2, rlp);

		mPicView3 = new ImageView(mContext);
		mPicView3.setId(R.id.feed_item_image3);
		mPicView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
		rlp = new RelativeLayout.LayoutParams(getSmallImgWidth(), getSmallImgHeight());
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		galleryLayout.addView(mPicView3, rlp);

		//PhotoSum View
		photoSumView = new PhotoSumTextView(mContext);
		photoSumView.setVisibility(GONE);
		rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// ALIGN_BOTTOM points at the third image's id, set above, so the badge sits on that
		// picture's bottom edge. It is inset by the video-time margin on the right and bottom.
		rlp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.feed_item_image3);
		rlp.height = getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_video_time);
		rlp.rightMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
		rlp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time);
		galleryLayout.addView(photoSumView, rlp);

		// Dislike View
		RelativeLayout.LayoutParams rlpTag = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rlpTag.addRule(RelativeLayout.BELOW, galleryLayout.getId());
		rlpTag.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayout.addView(mDislike, rlpTag);

		rlpTag = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_info));
		rlpTag.addRule(RelativeLayout.BELOW, galleryLayout.getId());
		// The tags fill the width to the left of the dislike control, which is pinned to the right
		// on the same row under the gallery.
		rlpTag.addRule(RelativeLayout.LEFT_OF, mDislike.getId());
		relativeLayout.addView(mTags, rlpTag);
	}

	@Override
	public void updateItem(FeedItem item) {
		super.updateItem(item);
		Utils.setText(mTitle, item.getTitle());
		mTags.setDataToView(item.getTagArray());
		// Only a positive count touches the picture slots. With zero or fewer the block is skipped
		// and the image views are left unchanged.
		int count = item.getPicCount();
		if (count > 0) {
			String url1 = "";
			String url2 = "";
			String url3 = "";
			// Counts above three are clamped. For example, 5 becomes 3, so only URLs 0 to 2 are
			// read.
			if (count > 3) {
				count = 3;
			}
			// Slots beyond count keep an empty URL. For example, count 2 fills url1 and url2, and
			// the third slot gets the placeholder below.
			if (count == 3) {
				url1 = item.getPicUrl(0);
				url2 = item.getPicUrl(1);
				url3 = item.getPicUrl(2);
			} else if (count == 2) {
				url1 = item.getPicUrl(0);
				url2 = item.getPicUrl(1);
			} else if (count == 1) {
				url1 = item.getPicUrl(0);
			}

			// An empty URL, whether never filled or returned empty by getPicUrl, sets the
			// placeholder drawable directly and skips the loader.
			if (!TextUtils.isEmpty(url1)) {
				BLImageLoader imageLoader = BLImageLoader.getInstance();
				imageLoader.loadImage(url1, R.drawable.araapp_feed_image_bg, mPicView1);
			} else {
				mPicView1.setImageResource(R.drawable.araapp_feed_image_bg);
			}

			if (!TextUtils.isEmpty(url2)) {
				BLImageLoader imageLoader = BLImageLoader.getInstance();
				imageLoader.loadImage(url2, R.drawable.araapp_feed_image_bg, mPicView2);
			} else {
				mPicView2.setImageResource(R.drawable.araapp_feed_image_bg);
			}
			if (!TextUtils.isEmpty(url3)) {
				BLImageLoader imageLoader = BLImageLoader.getInstance();
				imageLoader.loadImage(url3, R.drawable.araapp_feed_image_bg, mPicView3);
			} else {
				mPicView3.setImageResource(R.drawable.araapp_feed_image_bg);
			}
		}
		if (item instanceof GalleyItem) {
			GalleyItem galleyItem = (GalleyItem) item;
			if (galleyItem.getGalleryCount() > 0) {
				Utils.setViewVisibale(photoSumView, View.VISIBLE);
				photoSumView.setPhotoSum(galleyItem.getGalleryCount());
			} else {
				Utils.setViewVisibale(photoSumView, View.GONE);
			}
		} else {
			Utils.setViewVisibale(photoSumView, View.GONE);
		}

	}

}
