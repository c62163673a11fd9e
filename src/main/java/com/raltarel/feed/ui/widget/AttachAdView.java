/*
 * Renders an attachment ad row with a title on the left and, on the right, either a download
 * button with progress or a plain label button with an optional phone icon. initView builds the
 * whole view tree once, and updateItem chooses which right-hand control is visible from the item's
 * button type. onDownloadStatusChanged and onAppInstalled then restyle the download button and the
 * size and status texts under the title. onDownloadStatusChanged always ends by calling
 * updateProgress, so the size text it writes can be replaced by a computed one.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AttachItem;

import java.text.DecimalFormat;

public class AttachAdView extends AttachAdBaseView {

	private TextView titleView;
	/**
	 * downloadButton and buttonLayout (which holds phoneIcon and buttonText) sit in the same
	 * right-hand frame, and updateItem keeps only one of them visible.
	 */
	private ProgressButton downloadButton;
	private FrameLayout progressContainer;
	private TextView sizeText, pauseText;
	private LinearLayout buttonLayout;
	private ImageView phoneIcon;
	private TextView buttonText;

	public AttachAdView(Context context) {
		super(context);
	}

	public AttachAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttachAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initView(Context context) {
		super.initView(context);

		setBackgroundResource(R.drawable.araapp_feed_attach_info_bg);

		// Despite its name this is a FrameLayout, in which the label button and the download
		// button are stacked and toggled by visibility. Its id is set first because the title
		// column below is placed LEFT_OF it.
		FrameLayout linearLayout = new FrameLayout(context);
		linearLayout.setId(R.id.feed_item_attach_info_layout);
		linearLayout.setPadding(BLDensity.dp2px(30), BLDensity.dp2px(10), BLDensity.dp2px(18), BLDensity.dp2px(10));
		// Clicks on the right-hand area are forwarded together with the parent cell. With no
		// listener set, the click does nothing.
		linearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mChildListener != null) {
					mChildListener.onClick(v, mParentCell);
				}
			}
		});
		// The frame is pinned to the right edge with a fixed height, and its width follows
		// whichever button is visible.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.araapp_feed_height_attach_info));
		params.addRule(ALIGN_PARENT_RIGHT);
		addView(linearLayout, params);

		// This vertical column holds the title and, below it, progressContainer, spanning from the
		// left edge up to the button frame.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_attach_title_left);
		params.addRule(LEFT_OF, linearLayout.getId());
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		addView(layout, params);

		titleView = new TextView(getContext());
		titleView.setTextColor(getResources().getColor(R.color.araapp_feed_attach_title));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title));
		titleView.setMaxLines(1);
		titleView.setId(R.id.feed_item_attach_title);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		layout.addView(titleView);

		progressContainer = new FrameLayout(context);
		layout.addView(progressContainer);

		// 拨打电话的那种
		{
			// Starts GONE; updateItem shows it for every button type except 3.
			buttonLayout = new LinearLayout(context);
			buttonLayout.setBackgroundResource(R.drawable.araapp_feed_attach_btn_bg);
			buttonLayout.setPadding(BLDensity.dp2px(3), 0, BLDensity.dp2px(3), 0);
			buttonLayout.setVisibility(GONE);
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
			linearLayout.addView(buttonLayout, flp);
		}

		// 下载的那种
		{
			// Its width is fixed by araapp_feed_width_attach_btn, unlike the label button, which
			// wraps its content.
			downloadButton = new ProgressButton(getContext());
			downloadButton.setText(R.string.araapp_feed_attach_download);
			downloadButton.setTextColor(getResources().getColor(R.color.araapp_feed_download_text));
			downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_info_btn));
			downloadButton.setMaxLines(1);
			downloadButton.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.araapp_feed_width_attach_btn), FrameLayout.LayoutParams.MATCH_PARENT);
			linearLayout.addView(downloadButton, flp);
		}

		phoneIcon = new ImageView(getContext());
		phoneIcon.setImageResource(R.drawable.araapp_feed_attach_phone_small);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		// buttonLayout must already exist here, which is why its children are added after both
		// button blocks.
		buttonLayout.addView(phoneIcon, llp);

		buttonText = new TextView(getContext());
		buttonText.setTextColor(getResources().getColor(R.color.araapp_feed_attach_btn_text));
		buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_info_btn));
		buttonText.setMaxLines(1);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		buttonLayout.addView(buttonText, llp);

		sizeText = new TextView(getContext());
		sizeText.setTextColor(getResources().getColor(R.color.araapp_feed_attach_title));
		// The secondary texts are two thirds of the title size, e.g. a 30 px title gives 20 px.
		sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title) / 1.5f);
		sizeText.setMaxLines(1);
		sizeText.setEllipsize(TextUtils.TruncateAt.END);
		// Placeholder until updateProgress writes real sizes.
		sizeText.setText("0B/0B");
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		flp.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_attach_title_top);
		progressContainer.addView(sizeText, flp);

		pauseText = new TextView(getContext());
		pauseText.setTextColor(getResources().getColor(R.color.araapp_feed_attach_title));
		pauseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title) / 1.5f);
		pauseText.setMaxLines(1);
		pauseText.setEllipsize(TextUtils.TruncateAt.END);
		pauseText.setText(getResources().getString(R.string.araapp_feed_attach_title_download_pause));
		flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		flp.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_attach_title_top);
		// RIGHT gravity puts the status word at the opposite end of progressContainer from the
		// size text.
		flp.gravity = Gravity.RIGHT;
		progressContainer.addView(pauseText, flp);
	}

	@Override
	public void updateItem(AttachItem item) {
		// item is read directly, so callers must pass a non-null item. Type 3 shows the download
		// controls; any other type shows the label button.
		super.updateItem(item);

		if ("3".equals(item.getBtnType())) {
			Utils.setViewVisibale(buttonLayout, View.GONE);

			//下载的那种
			Utils.setViewVisibale(downloadButton, View.VISIBLE);
			Utils.setViewVisibale(progressContainer, View.VISIBLE);
			// getBtnTxt reads mItem, which super.updateItem has just stored, so that call must
			// come first.
			downloadButton.setText(getBtnTxt());
		} else {
			Utils.setViewVisibale(downloadButton, View.GONE);
			Utils.setViewVisibale(progressContainer, View.GONE);

			//拨打电话的那种
			Utils.setViewVisibale(buttonLayout, View.VISIBLE);
			// Only type 4 shows the phone icon beside the label.
			if ("4".equals(item.getBtnType())){
				Utils.setViewVisibale(phoneIcon, View.VISIBLE);
			} else {
				Utils.setViewVisibale(phoneIcon, View.GONE);
			}

			buttonText.setText(getBtnTxt());
		}


		titleView.setText(item.getTitle());
	}

	/**
	 * Forces a full bar and the installed label, and shows the installed message in sizeText with
	 * pauseText hidden. updateProgress is not called here, so this state stays until the next
	 * status change.
	 */
	@Override
	public void onAppInstalled() {
		super.onAppInstalled();
		downloadButton.setProgress(100);
		downloadButton.setText(R.string.araapp_feed_attach_download_installed);
		downloadButton.setTextColor(getResources().getColor(R.color.araapp_feed_downloaded_text));

		Utils.setViewVisibale(progressContainer, View.VISIBLE);
		Utils.setViewVisibale(sizeText, View.VISIBLE);
		Utils.setViewVisibale(pauseText, View.GONE);
		sizeText.setText(getResources().getString(R.string.araapp_feed_attach_title_download_installed));
	}

	/**
	 * Progress comes from the byte counts when they are consistent (total > 0 and 0 <= current <=
	 * total), or else from mi.mProgress if it is positive. When neither holds, the bar is left
	 * unchanged. A null item counts as zero sizes and zero progress.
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
			// For example, 512000 of 1024000 bytes gives 0.5 * 100 = 50. The float math keeps
			// integer division from yielding 0.
			progress = (int) (1.0f * current / total * 100);

			downloadButton.setProgress(progress);
		} else if (progress > 0) {
			downloadButton.setProgress(progress);
		}

		// At 100 the install prompt replaces the size text, whichever source supplied the value.
		if (progress == 100) {
			sizeText.setText(getResources().getString(R.string.araapp_feed_attach_title_download_install));
		} else {
			if (current >= 0 && total > 0 && current <= total) {
				// The current size is shown in KB below 1024 KB and in MB from there on, while the
				// total is always in MB. For example, 1572864 of 3145728 bytes is 1536 KB, shown
				// as 1.5MB/3MB because #.## drops trailing zeros; 512000 bytes shows as 500KB.
				int currentKB = (int) (current / 1024);
				DecimalFormat df = new DecimalFormat("#.##");
				String t = df.format(1.0f * total / 1024 / 1024);
				String c = currentKB + "KB";
				if (currentKB >= 1024) {
					c = df.format(1.0f * currentKB / 1024) + "MB";
				}
				sizeText.setText(c + "/" + t + "MB");
			} else {
				sizeText.setText("0B/0B");
			}
		}

	}

	/**
	 * A null item is treated as status -1, which restores the idle button and hides
	 * progressContainer.
	 */
	@Override
	public void onDownloadStatusChanged(BLDownloadManager.DownloadItem mi) {
		super.onDownloadStatusChanged(mi);
		int status = -1;
		if (mi != null) {
			status = mi.mStatus;
		}
		if (status == -1) {
			downloadButton.initState();
			downloadButton.setText(getBtnTxt());
			downloadButton.setTextColor(getResources().getColor(R.color.araapp_feed_download_text));
			Utils.setViewVisibale(progressContainer, View.GONE);
		} else {
			// When s is set, it becomes the pauseText label after the switch. Status 8 leaves it
			// null and hides pauseText instead, and statuses not listed change only what
			// updateProgress touches.
			String s = null;
			switch (status) {
			case 16: // back to the initial button state
				downloadButton.initState();
				downloadButton.setText(getBtnTxt());
				downloadButton.setTextColor(getResources().getColor(R.color.araapp_feed_download_text));

				Utils.setViewVisibale(progressContainer, View.VISIBLE);
				Utils.setViewVisibale(pauseText, View.VISIBLE);
				Utils.setViewVisibale(sizeText, View.VISIBLE);
				s = getResources().getString(R.string.araapp_feed_attach_title_download_pause);
				// updateProgress runs afterwards and overwrites this with computed sizes whenever
				// the counts are consistent.
				sizeText.setText("0B/0B");
				break;
			case 1: // downloading
			case 2:
			case 100:
				downloadButton.setProgressState();
				downloadButton.setText(R.string.araapp_feed_attach_download_pause);
				downloadButton.setTextColor(getResources().getColor(R.color.araapp_feed_downloaded_text));
				Utils.setViewVisibale(progressContainer, View.VISIBLE);
				Utils.setViewVisibale(pauseText, View.VISIBLE);
				Utils.setViewVisibale(sizeText, View.VISIBLE);
				s = getResources().getString(R.string.araapp_feed_attach_title_download_pause);
				break;
			case 4: // paused
				downloadButton.setProgressState();
				downloadButton.setText(R.string.araapp_feed_attach_download_resume);
				downloadButton.setTextColor(getResources().getColor(R.color.araapp_feed_downloaded_text));

				Utils.setViewVisibale(progressContainer, View.VISIBLE);
				Utils.setViewVisibale(pauseText, View.VISIBLE);
				Utils.setViewVisibale(sizeText, View.VISIBLE);
				s = getResources().getString(R.string.araapp_feed_attach_title_download_resume);
				break;
			case 8: // download finished
				downloadButton.setProgress(100);
				downloadButton.setText(R.string.araapp_feed_attach_download_install);
				downloadButton.setTextColor(getResources().getColor(R.color.araapp_feed_downloaded_text));
				Utils.setViewVisibale(progressContainer, View.VISIBLE);
				Utils.setViewVisibale(pauseText, View.GONE);
				Utils.setViewVisibale(sizeText, View.VISIBLE);
				// updateProgress below keeps this text only if progress reaches 100; otherwise it
				// replaces it with the size text.
				sizeText.setText(getResources().getString(R.string.araapp_feed_attach_title_download_install));
				break;
			}

			if (s != null) {
				pauseText.setText(s);
			}

		}
		// This runs for every status, including -1, so the bar and size text are refreshed even
		// while hidden.
		updateProgress(mi);
	}
}
