/*
 * Builds a video-style ad cell: a full-width cover image with a shade layer and a white two-line
 * title on top, then an info row with a description, a tag and an attached ad view. initView
 * builds this layout once with the cell's padding cleared. updateItem loads the first picture,
 * then takes the description and tag from the item's tag groups. If key 0 lacks either one, it
 * falls back to key 1 for the missing value. onClicked and updateItem both set the title back to
 * white.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.TagItem;
import com.raltarel.feed.ui.widget.TagTextView;
import com.raltarel.feed.ui.widget.VideoAttachAdView;

import java.util.List;

public class VideoAdCell extends AttachBaseCell {

	protected ImageView mPicView1;
	/**
	 * Shown to the right of descView and filled from the second entry of a tag group.
	 */
	private TagTextView tagView;
	/**
	 * Text from the first entry of a tag group, vertically centered at the left of the info row.
	 */
	private TextView descView;

	public VideoAdCell(Context context) {
		super(context);
	}

	@Override
	protected void initView(Context context) {
		super.initView(context);
		// Padding is cleared so the cover spans the cell's full width.
		setPadding(0, 0, 0, 0);
		RelativeLayout imgLayout = new RelativeLayout(mContext);
		imgLayout.setId(R.id.feed_item_content);
		// The cover height follows the screen width. For example, a 1080 px screen gives 1080 /
		// 1.78 = 606.7, which the int cast truncates to 606 px.
		int height = (int) (BLDensity.getScreenWidth() / 1.78f);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		addView(imgLayout, llp);
		RelativeLayout layout = new RelativeLayout(context);
		addView(layout,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.araapp_feed_video_info_height)));
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPicView1 = new ImageView(context);
		mPicView1.setId(R.id.feed_item_image1);
		mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imgLayout.addView(mPicView1, rp);
		// Added after the picture, so it is drawn over it, and under the title that is added next.
		View maskView = new View(context);
		maskView.setBackgroundResource(R.drawable.araapp_video_cover_shadow);
		imgLayout.addView(maskView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The title sits on the cover image, so it is white and limited to two lines.
		mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_white));
		mTitle.setMaxLines(2);
		rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rp.topMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_video_big_ad_title_top_margin);
		rp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_video_big_ad_title_left_margin);
		rp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_video_big_ad_title_right_margin);
		imgLayout.addView(mTitle, rp);

		descView = new TextView(context);
		descView.setId(R.id.feed_list_desc);
		descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_video_big_ad_title_size));
		descView.setGravity(Gravity.CENTER);
		descView.setTextColor(getResources().getColor(R.color.araapp_feed_title_text));
		rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		rp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_left_right);
		layout.addView(descView, rp);

		tagView = new TagTextView(mContext);
		tagView.setId(R.id.feed_item_tag);
		rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_video_big_ad_title_left);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		rp.addRule(RelativeLayout.RIGHT_OF, descView.getId());
		layout.addView(tagView, rp);

		mAttachAdView = new VideoAttachAdView(mContext);
		mAttachAdView.setId(R.id.feed_item_attach_info);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_info));
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Pinned to the right and also RIGHT_OF the tag, so its width is the gap between the tag
		// and the right edge.
		rlp.addRule(RelativeLayout.RIGHT_OF, tagView.getId());
		layout.addView(mAttachAdView, rlp);
	}

	@Override
	public void onClicked() {
		// White is set after the inherited click handling, so the title over the cover keeps this
		// color whatever that handling applied.
		super.onClicked();
		mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_white));
	}

	@Override
	public void updateItem(FeedItem item) {
		super.updateItem(item);
		Utils.setText(mTitle, item.getTitle());
		mTitle.setTextColor(getResources().getColor(R.color.araapp_feed_white));
		// Only the first picture is used. With no pictures the image view is left as it was.
		if (item.getPicCount() > 0) {
			BLImageLoader imageLoader = BLImageLoader.getInstance();
			imageLoader.loadImage(item.getPicUrl(0), R.drawable.araapp_feed_image_bg, mPicView1);
		}

		SparseArray<List<TagItem>> array = item.getTagArray();
		String desc = "";
		TagItem tag = null;
		List<TagItem> tags;
		// SparseArray.get looks up by key, so groups 0 and 1 are keys, not positions. A missing
		// key returns null, which the checks below handle.
		if (array != null && array.size() > 0) {
			tags = array.get(0);
			if (tags != null && tags.size() > 0) {
				desc = tags.get(0).getText();
				if (tags.size() > 1) {
					tag = tags.get(1);
				}
			}
			// The fallback fills only what key 0 left missing. For example, key 0 = [A] and key 1
			// = [B, C] gives a description from A and the tag C.
			if (TextUtils.isEmpty(desc) || tag == null) {
				tags = array.get(1);
				if (TextUtils.isEmpty(desc) && tags != null && tags.size() > 0) {
					desc = tags.get(0).getText();
				}
				if (tag == null && tags != null && tags.size() > 1) {
					tag = tags.get(1);
				}
			}
			if (!TextUtils.isEmpty(desc)) {
				Utils.setViewVisibale(descView, View.VISIBLE);
				descView.setText(desc);
			} else {
				Utils.setViewVisibale(descView, View.GONE);
			}
			// Returning here skips the final hide, so the tag stays visible. Every other path ends
			// with the tag hidden.
			if (tag != null) {
				Utils.setViewVisibale(tagView, View.VISIBLE);
				tagView.setModel(tag);
				return;
			}

		} else {
			// With no tag groups at all, the description is hidden here and the tag below.
			Utils.setViewVisibale(descView, View.GONE);
		}
		Utils.setViewVisibale(tagView, View.GONE);
	}

}
