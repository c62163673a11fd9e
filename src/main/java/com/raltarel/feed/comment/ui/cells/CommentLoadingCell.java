/*
 * Shows the tail of a comment list as either a "loading more" text with a spinner, or a single
 * message line for a failed load or the end of the list. initView builds both views, and
 * updateItem shows exactly one of them according to the state of a CommentLoadingItem.
 */
package com.raltarel.feed.comment.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.model.CommentLoadingItem;

/**
 * 评论loading 和 加载更多失败的视图
 */
public class CommentLoadingCell extends CommentBaseCell {
	/**
	 * Message line used both for load failure and for the all-comments-loaded hint; its text and
	 * colour are set in updateItem.
	 */
	private TextView loadFailedView;
	/**
	 * Holds the loading text and spinner; visible whenever loadFailedView is hidden.
	 */
	private LinearLayout loadingContainer;

	public CommentLoadingCell(Context context) {
		super(context);
	}

	@Override
	protected void initView(Context context) {
		super.initView(context);

		// “加载更多失败”提示
		loadFailedView = new TextView(context);
		loadFailedView.setVisibility(GONE);
		loadFailedView.setIncludeFontPadding(false);
		loadFailedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
				R.dimen.araapp_feed_text_size_load_failed));
		loadFailedView.setMaxLines(1);
		loadFailedView.setEllipsize(TextUtils.TruncateAt.END);
		loadFailedView.setTextColor(getResources().getColor(R.color.araapp_feed_load_failed_text));
		loadFailedView.setText(R.string.araapp_feed_tip_load_more_failed);
		loadFailedView.setGravity(Gravity.CENTER);
		loadFailedView.setBackgroundResource(R.drawable.araapp_feed_load_failed_bg);
		// Both views use the same height dimension, so switching between them keeps the row height
		// the same.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources()
				.getDimensionPixelSize(R.dimen.araapp_feed_height_loading));
		addView(loadFailedView, layoutParams);

		// 加载更多
		loadingContainer = new LinearLayout(context);
		loadingContainer.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_loading));
		loadingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(loadingContainer, loadingParams);

		TextView loadingMore = new TextView(context);
		loadingMore.setIncludeFontPadding(false);
		loadingMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
				R.dimen.araapp_feed_text_size_loading));
		loadingMore.setMaxLines(1);
		loadingMore.setEllipsize(TextUtils.TruncateAt.END);
		loadingMore.setText(R.string.araapp_feed_loading_comment_hint);
		loadingMore.setTextColor(getResources().getColor(R.color.araapp_feed_load_more_text));
		LinearLayout.LayoutParams loadingParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		loadingParam.gravity = Gravity.CENTER_VERTICAL;
		loadingContainer.addView(loadingMore, loadingParam);

		// Inflated with no parent, so the root layout params in the XML are not applied;
		// progressParams sets the size, vertical centring and 6dp gap instead.
		ProgressBar progressLoading = (ProgressBar) LayoutInflater.from(context).inflate(
				R.layout.araapp_feed_progressbar_r, null);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		progressParams.gravity = Gravity.CENTER_VERTICAL;
		progressParams.leftMargin = BLDensity.dp2px(6);
		loadingContainer.addView(progressLoading, progressParams);
	}

	@Override
	public void updateItem(CommentItem item) {
		super.updateItem(item);

		// Items that are not CommentLoadingItem leave both views exactly as they were.
		if (item instanceof CommentLoadingItem) {
			CommentLoadingItem loadItem = (CommentLoadingItem) item;
			switch (loadItem.getState()) {
			// Case 1 has no break, so it falls into case 4. State 1 sets the failure text and,
			// because the inner check fails, keeps that text and shows the message line. State 4
			// switches to the all-comments hint in grey. Every other state shows the loading
			// container instead.
			case 1:
				loadFailedView.setText(R.string.araapp_feed_load_more_failed);

			case 4:
				if (loadItem.getState() == 4) {
					loadFailedView.setText(R.string.araapp_feed_all_comment_hint);
					loadFailedView.setTextColor(getResources().getColor(R.color.araapp_feed_comment_gray));
				}

				Utils.setViewVisibale(loadFailedView, View.VISIBLE);
				Utils.setViewVisibale(loadingContainer, View.GONE);
				break;
			default:
				Utils.setViewVisibale(loadFailedView, View.GONE);
				Utils.setViewVisibale(loadingContainer, View.VISIBLE);
			}
		}
	}
}
