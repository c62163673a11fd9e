/*
 * Builds an inline video cell: a full-width video player above an info row with the author name
 * and a share button. The cell provides IVideoCell by passing the listener, start and stop
 * straight to the player. Each updateItem shows the trimmed author name, hands the item to the
 * player, and turns controls on and looping off.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.ui.widget.VideoViewEx;
import com.raltarel.video.VideoEventListener;

public class VideoCell extends BaseCell implements IVideoCell {

	/**
	 * Its height is the screen width divided by 1.78, and its preload size is read from FeedConfig
	 * when the view is created.
	 */
	protected VideoViewEx mVideoView;
	protected TextView mAuther;
	protected ImageView mShare;

	public VideoCell(Context context) {
		super(context);
	}

	@Override
	protected void initView(Context context) {
		super.initView(context);
		setPadding(0, 0, 0, 0);
		// For example, a 720 px screen gives 720 / 1.78 = 404.5, truncated to 404 px.
		int height = (int) (BLDensity.getScreenWidth() / 1.78f);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		mVideoView = new VideoViewEx(mContext);
		mVideoView.enableLog("list");
		mVideoView.setPreload(FeedConfig.getListVideoPreloadSize());
		mVideoView.setId(R.id.feed_item_videoplayer);
		addView(mVideoView, llp);
		RelativeLayout layout = new RelativeLayout(mContext);
		addView(layout,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_video_info_height)));
		// A 6dp-tall band pinned to the bottom of the info row.
		View mCoverView = new View(context);
		mCoverView.setBackgroundColor(getResources().getColor(R.color.araapp_feed_ssxinheihui6));
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, BLDensity.dp2px(6));
		rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(mCoverView, rp);
		mAuther = new TextView(context);
		mAuther.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title_ex));
		mAuther.setTextColor(getResources().getColor(R.color.araapp_feed_ssxinheihui1));
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = BLDensity.dp2px(15);
		layout.addView(mAuther, rlp);
		// Share View
		mShare = new ImageView(mContext);
		mShare.setImageResource(R.drawable.araapp_feed_more_button);
		mShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// mItem is read at click time, so the dialog gets the item bound most recently,
				// not the one present when the listener was set.
				ShareDialog.showShareDialog(mContext, mItem);
			}
		});
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(mShare, rl);
		// The share setting is checked only here, so a later change does not reach cells that
		// already exist.
		if (!FeedConfig.isShareEnable()) {
			Utils.setViewVisibale(mShare, View.GONE);
		}
	}

	@Override
	public void setVideoViewEventListener(VideoEventListener listener) {
		// The listener goes straight to the player, and the cell keeps no copy of its own.
		mVideoView.setEventListener(listener);
	}

	@Override
	public void startPlay() {
		mVideoView.start();
	}

	@Override
	public void stopPlay() {
		mVideoView.stop();
	}

	@Override
	public void updateItem(FeedItem item) {
		super.updateItem(item);
		String auther = "";
		// A null author or null name leaves the empty string, which the branch below treats as no
		// name.
		if (item.getAuther() != null) {
			auther = item.getAuther().getName();
			if (auther != null) {
				auther = auther.trim();
			}
		}
		// An empty or blank author name clears the previous text, so a recycled cell
		// shows no name.
		if (!TextUtils.isEmpty(auther)) {
			mAuther.setText(auther);
		} else {
			mAuther.setText("");
		}
		// The player is rebound on every update and reset to controls on and looping off, so a
		// recycled cell does not carry the previous item's settings.
		mVideoView.updateItem(item);
		mVideoView.setControls(true);
		mVideoView.setLoop(false);
	}

}
