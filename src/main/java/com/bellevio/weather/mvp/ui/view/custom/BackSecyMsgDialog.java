/*
 * Shows a SecyMessage passed in the dialog arguments, with one express feed ad from the ad SDK
 * below it. onViewReady binds the views, fills the title and body from the message, and then calls
 * loadFeedAd. loadFeedAd builds an ad slot sized to the screen and asks for one ad. When the ad
 * arrives it goes to showFeedAd, which attaches listeners before render() is called.
 * onRenderSuccess puts the rendered view into adContainer, and a dislike choice hides that
 * container again. adLoading and the lazily created ttAdNative are shared between these steps, so
 * no new request starts while one is marked in progress.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.SecyMessage;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.account.InstallTimeAdGate;
import app.account.TtAdManagerHolder;
import util.Analytics;
import app.util.LogUtils2;
import util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class BackSecyMsgDialog extends AbsDialogFragment implements
		View.OnClickListener {
	private static final String TAG = BackSecyMsgDialog.class.getSimpleName();
	private Button cancelButton;
	private Button confirmButton;
	private TextView titleView;
	private TextView contentView3;
	private SecyMessage message;
	private TTNativeExpressAd expressAd;
	private TTAdNative ttAdNative;
	private LinearLayout adContainer;
	/**
	 * Set just before a request starts and set again after a successful load; only onError clears
	 * it. After a load succeeds, later calls to loadFeedAd return early.
	 */
	private boolean adLoading = false;

	/**
	 * Must run before render(), because onRenderSuccess is what places the ad view in adContainer.
	 * Ads that are not download-type get only the interaction and dislike listeners.
	 */
	private void showFeedAd(final TTNativeExpressAd nad, final int adType) {
		final HashMap<String, String> params = new HashMap<>();
		params.put("page", "home");
		Analytics.onEvent("loadFeedAd", params);
		nad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int i) {

			}

			@Override
			public void onAdShow(View view, int i) {
				LogUtils2.logInfo(TAG, "onAdShow");
				// Reuses the same params map, so the feedAdLoadSuc event carries the same
				// page=home entry as the load event.
				Analytics.onEvent("feedAdLoadSuc", params);
			}

			@Override
			public void onRenderFail(View view, String s, int i) {
				LogUtils2.logInfo(TAG, "code:" + i + ", message:" + s);
			}

			@Override
			public void onRenderSuccess(View view, float v, float v1) {
				LogUtils2.logInfo(TAG, "success");
				// Clears any earlier ad view so the container holds only the newly rendered one,
				// then makes the container visible.
				adContainer.removeAllViews();
				adContainer.setVisibility(View.VISIBLE);
				adContainer.addView(view);
			}
		});

		// The dislike dialog is tied to the hosting activity, and choosing any reason hides the
		// whole ad container.
		nad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
			@Override
			public void onShow() {
			}

			@Override
			public void onSelected(int i, String s, boolean b) {
				adContainer.setVisibility(View.GONE);
			}

			@Override
			public void onCancel() {
			}
		});
		// only download-type ads need a download listener
		if (nad.getInteractionType() != 4) {
			return;
		}
		// Every download callback is empty, so download progress and install events are received
		// but not acted on.
		nad.setDownloadListener(new TTAppDownloadListener() {
			@Override
			public void onIdle() {
			}

			@Override
			public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
			}

			@Override
			public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
			}

			@Override
			public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
			}

			@Override
			public void onDownloadFinished(long totalBytes, String fileName, String appName) {
			}

			@Override
			public void onInstalled(String fileName, String appName) {
			}
		});
	}

	/**
	 * Returns without a request if the gate returns true, if a request is already marked in
	 * progress, or if the ad client or container is missing. The ad client is created once from
	 * the shared manager and then reused. If creating it throws, the exception is swallowed and
	 * the method returns at the null check below.
	 */
	private void loadFeedAd() {
		if (InstallTimeAdGate.isAdAllowed()) {
			return;
		}
		if (adLoading) {
			return;
		}
		if (ttAdNative == null) {
			try {
				ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(getContext());
			} catch (Exception e) {

			}
		}
		if (ttAdNative == null || adContainer == null) {
			return;
		}
		// Marked before the asynchronous call, so another call made before the callback returns
		// early.
		adLoading = true;
		// The ad width is the screen width less a 60 dp allowance, divided by the value from
		// ScreenUtils.getScreenDensity(). A height of 0 below lets the ad choose its own height.
		int adWidth = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)) / ScreenUtils.getScreenDensity());
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId("946733299")
				.supportRenderControl()
				.setExpressViewAcceptedSize(adWidth, 0)
				.setAdCount(1)
				.build();
		final HashMap<String, String> params = new HashMap<>();
		params.put("page", "home");
		Analytics.onEvent("loadFeedAd", params);
		// The callbacks arrive asynchronously. onError records the code and message under
		// feedAdError and clears adLoading so that a later call can try again.
		ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int type, String msg) {
				LogUtils2.logInfo(TAG, "code:" + type + ", message:" + msg);
				// This local map shadows the outer params, so the error event carries the code and
				// message as well as the page.
				HashMap<String, String> params = new HashMap<>();
				params.put("code", "" + type);
				params.put("message", msg);
				params.put("page", "home");
				Analytics.onEvent("feedAdError", params);
				adLoading = false;
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// Only the first ad is used. A null or empty list shows nothing and leaves
				// adLoading set.
				if (ads != null && ads.size() != 0) {
					LogUtils2.logInfo(TAG, "ads size: " + ads.size());
					// Kept in expressAd and given its listeners in showFeedAd before render(), so
					// the render callbacks have somewhere to go.
					expressAd = ads.get(0);
					showFeedAd(expressAd, 0);
					expressAd.render();
					adLoading = true;
				}
			}
		});
	}

	@Override
	protected boolean isCanceledOnTouchOutside() {
		return true;
	}

	@Override
	protected String getDialogTag() {
		return TAG;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.back_secy_message_layout;
	}

	@Override
	protected void onViewReady(Bundle bundle, View view) {
		cancelButton = view.findViewById(R.id.btn_back_secy_message_dialog_cancel);
		confirmButton = view.findViewById(R.id.btn_back_secy_message_dialog_confirm);
		titleView = view.findViewById(R.id.tv_back_secy_message_dialog_title);
		contentView3 = view.findViewById(R.id.tv_back_secy_message_dialog_content3);
		adContainer = view.findViewById(R.id.ll_secy_message_ad_container);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Callers must supply a Serializable SecyMessage under the key trans_data; both
		// getArguments() and the message are used here without a null check.
		message = (SecyMessage) getArguments().getSerializable("trans_data");
		// The body shows the message text parsed as HTML. When that text is empty, the title is
		// used instead, so it appears both as the heading and as the body.
		if (StringUtils.isNotEmpty(message.getMessage())) {
			contentView3.setText(Html.fromHtml(message.getMessage()));
		} else {
			contentView3.setText(Html.fromHtml(message.getTitle()));
		}
		titleView.setText(message.getTitle());
		// Runs only after adContainer is bound, because loadFeedAd returns early while the
		// container is null.
		loadFeedAd();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_secy_message_dialog_cancel:
			break;
		case R.id.btn_back_secy_message_dialog_confirm:
			break;

		default:
			break;
		}
	}

	@Override
	protected boolean onKeyBack() {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
