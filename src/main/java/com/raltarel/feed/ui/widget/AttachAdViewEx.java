/*
 * Renders a compact attachment ad row: a title on the left and, on the right, a divider, an
 * optional icon and a label. There is no progress bar; download state is shown by rewriting the
 * label and the title text, and a percentage appears in progressText next to the title. initView
 * builds the tree once, and updateItem sets the icon and label from the button type.
 * onDownloadStatusChanged finishes each call with updateProgress.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AttachItem;

public class AttachAdViewEx extends AttachAdBaseView {

	private TextView titleText;
	private ImageView downloadIcon;
	private TextView downloadText;
	private TextView progressText;

	public AttachAdViewEx(Context context) {
		super(context);
	}

	public AttachAdViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttachAdViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initView(Context context) {
		super.initView(context);

		setBackgroundResource(R.drawable.araapp_feed_attach_info_bg);

		// This is the right-hand horizontal row. Its id is set before the title row is placed
		// LEFT_OF it.
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setId(R.id.feed_item_attach_info_layout);
		linearLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.araapp_feed_padding_attach_info_ex), 0, getResources().getDimensionPixelOffset(R.dimen.araapp_feed_padding_attach_info_ex), 0);
		// Clicks are forwarded together with the parent cell; with no listener set, they are
		// ignored.
		linearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mChildListener != null) {
					mChildListener.onClick(v, mParentCell);
				}
			}
		});
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.araapp_feed_height_attach_info_ex));
		params.addRule(ALIGN_PARENT_RIGHT);
		addView(linearLayout, params);

		// This horizontal row spans from the left edge to the right-hand row and holds titleText
		// followed by progressText.
		LinearLayout layout = new LinearLayout(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(LEFT_OF, linearLayout.getId());
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		addView(layout, params);

		{
			// A thin divider, sized by the attach divider dimensions, separates the title area
			// from the icon and label.
			View line = new View(getContext());
			line.setBackgroundColor(getResources().getColor(R.color.araapp_feed_attach_divider));
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.araapp_feed_width_attach_divider), getResources().getDimensionPixelOffset(R.dimen.araapp_feed_height_attach_divider));
			llp.gravity = Gravity.CENTER_VERTICAL;
			llp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_btn_right);
			linearLayout.addView(line, llp);
		}

		{
			downloadIcon = new ImageView(getContext());
			downloadIcon.setImageResource(R.drawable.araapp_feed_attach_download);

			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.gravity = Gravity.CENTER_VERTICAL;
			llp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_attach_download_right);
			linearLayout.addView(downloadIcon, llp);
		}

		{
			downloadText = new TextView(getContext());
			downloadText.setText(R.string.araapp_feed_attach_download);
			downloadText.setTextColor(getResources().getColor(R.color.araapp_feed_attach_btn_text));
			downloadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.araapp_feed_text_size_attach_info_btn_ex));
			downloadText.setMaxLines(1);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.gravity = Gravity.CENTER_VERTICAL;
			linearLayout.addView(downloadText, llp);
		}

		{
			titleText = new TextView(getContext());
			titleText.setTextColor(getResources().getColor(R.color.araapp_feed_attach_title));
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title_ex));
			titleText.setMaxLines(1);
			titleText.setId(R.id.feed_item_attach_title);
			titleText.setEllipsize(TextUtils.TruncateAt.END);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.leftMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_attach_title_left);
			llp.gravity = Gravity.CENTER_VERTICAL;
			layout.addView(titleText, llp);
		}


		{
			// Hidden until updateProgress has a percentage below 100 to show.
			progressText = new TextView(getContext());
			progressText.setVisibility(GONE);
			progressText.setTextColor(getResources().getColor(R.color.araapp_feed_attach_title));
			progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.araapp_feed_text_size_attach_title_ex));
			progressText.setMaxLines(1);
			progressText.setEllipsize(TextUtils.TruncateAt.END);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.gravity = Gravity.CENTER_VERTICAL;
			layout.addView(progressText, llp);
		}
	}

	@Override
	public void updateItem(AttachItem item) {
		super.updateItem(item);
		// item is read directly, so it must be non-null. Type 3 shows the download icon, type 4
		// the phone icon, and any other type hides the icon.
		if ("3".equals(item.getBtnType())) {
			Utils.setViewVisibale(downloadIcon, View.VISIBLE);
			downloadIcon.setImageResource(R.drawable.araapp_feed_attach_download);
		} else if ("4".equals(item.getBtnType())) {//拨打电话的那种
			Utils.setViewVisibale(downloadIcon, View.VISIBLE);
			downloadIcon.setImageResource(R.drawable.araapp_feed_attach_phone_icon);
		} else {
			Utils.setViewVisibale(downloadIcon, View.GONE);
		}
		// getBtnTxt reads mItem, which super.updateItem has just set.
		downloadText.setText(getBtnTxt());

		titleText.setText(BLStringUtil.nonNull(item.getTitle()));
	}

	@Override
	public void onAppInstalled() {
		super.onAppInstalled();
		// Shows the installed label and hides progressText. The title goes back to the item title,
		// a step skipped when no item has been set.
		downloadText.setText(R.string.araapp_feed_attach_download_installed);
		Utils.setViewVisibale(progressText, View.GONE);
		if (mItem != null) {
			titleText.setText(BLStringUtil.nonNull(mItem.getTitle()));
		}
	}


	/**
	 * Uses the byte counts when total > 0 and 0 <= current <= total, otherwise mi.mProgress if it
	 * is positive. For example, 300 of 1200 bytes shows ...25%, while 1200 of 1200 gives 100 and
	 * hides the text, as does a null item.
	 */
	private void updateProgress(BLDownloadManager.DownloadItem mi) {
		long current = 0;
		long total = 0;
		int progress = 0;
		if (mi != null) {
			current = mi.mCurrentSize;
			total = mi.mTotalSize;
			progress = mi.mProgress;
		}

		if (current >= 0 && total > 0 && current <= total) {
			progress = (int) (1.0f * current / total * 100);
			if (progress >= 0 && progress < 100) {
				Utils.setViewVisibale(progressText, View.VISIBLE);
				progressText.setText("..." + progress + "%");
			} else {
				Utils.setViewVisibale(progressText, View.GONE);
			}
		} else if (progress > 0) {
			Utils.setViewVisibale(progressText, View.VISIBLE);
			progressText.setText("..." + progress + "%");
		} else {
			Utils.setViewVisibale(progressText, View.GONE);
		}

	}

	@Override
	public void onDownloadStatusChanged(BLDownloadManager.DownloadItem mi) {
		super.onDownloadStatusChanged(mi);
		int status = -1;
		if (mi != null) {
			status = mi.mStatus;
		}
		// A null item maps to -1 and, like status 16, restores the type label and the item title.
		// mItem is read here, so updateItem must have run first.
		if (status == -1) {
			downloadText.setText(getBtnTxt());
			Utils.setViewVisibale(progressText, View.GONE);
			titleText.setText(BLStringUtil.nonNull(mItem.getTitle()));
		} else {
			switch (status) {
			case 16: // back to the initial button state
				downloadText.setText(getBtnTxt());
				Utils.setViewVisibale(progressText, View.GONE);
				titleText.setText(BLStringUtil.nonNull(mItem.getTitle()));
				break;
			// While downloading or paused, the title shows a status message instead of the item
			// title, and progressText is left to updateProgress.
			case 1: // downloading
			case 2:
			case 100:
				downloadText.setText(R.string.araapp_feed_attach_download_pause);
				titleText.setText(getResources().getString(R.string.araapp_feed_attach_title_download_pause_ex));
				break;
			case 4: // paused
				downloadText.setText(R.string.araapp_feed_attach_download_resume);
				titleText.setText(getResources().getString(R.string.araapp_feed_attach_title_download_resume_ex));
				break;
			// On finish, the row shows the install label, restores the title and hides the
			// percentage.
			case 8: // download finished
				downloadText.setText(R.string.araapp_feed_attach_download_install);
				Utils.setViewVisibale(progressText, View.GONE);
				titleText.setText(BLStringUtil.nonNull(mItem.getTitle()));
				break;
			}
		}
		// This runs after every status, so the percentage follows the latest sizes.
		updateProgress(mi);
	}
}
