/*
 * Handles playback callbacks of a rewarded video for the owning dialog, reaching it through the
 * RewardVideoLoadListener that created this object. Each callback reports an analytics event with
 * that listener's code id and writes a log line. When the video shows, the dialog's countdown tip
 * appears. When it completes, the tip is removed, the pending reward goes to the dialog's
 * callback, the pending values are cleared and the skip button is hidden.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;

import app.util.LogUtils2;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;

class RewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoLoadListener loadListener;

    RewardVideoInteractionListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdVideoBarClick() {
        loadListener.dialog.reportEvent("sktq_itask_reward_video_bar_cli", loadListener.codeId);
        LogUtils2.logDebug(loadListener.dialog.tag, "video bar click");
    }

    @Override
    public void onAdShow() {
        // Starts the minimum play time countdown on the activity that is resumed when the video
        // shows.
        loadListener.dialog.showTipView();
        loadListener.dialog.reportEvent("sktq_itasks_ad_reward_video_shows", loadListener.codeId);
        LogUtils2.logDebug(loadListener.dialog.tag, "video show");
    }

    @Override
    public void onAdClose() {
        loadListener.dialog.reportEvent("sktq_itask_reward_video_close", loadListener.codeId);
        LogUtils2.logDebug(loadListener.dialog.tag, "video close");
    }

    @Override
    public void onSkippedVideo() {
        loadListener.dialog.reportEvent("sktq_itask_reward_video_skip", loadListener.codeId);
        LogUtils2.logDebug(loadListener.dialog.tag, " video skip ");
    }

    @Override
    public void onVideoComplete() {
        // The reward is paid out on completion alone; onRewardVerify only logs and onRewardArrived
        // does nothing.
        loadListener.dialog.removeTipView();
        if (loadListener.dialog.callback != null) {
            loadListener.dialog.callback.onReceiveResult(loadListener.dialog.pendingAmount, loadListener.dialog.pendingType, loadListener.dialog.pendingFlag);
        }
        // Reset after delivery, so a further completion would pass 0, 0 and false.
        loadListener.dialog.pendingAmount = 0;
        loadListener.dialog.pendingType = 0;
        loadListener.dialog.pendingFlag = false;
        // Hiding skip after a completed video means the double reward is offered once per dialog.
        if (loadListener.dialog.isAdded() && loadListener.dialog.skipView != null) {
            loadListener.dialog.skipView.setVisibility(View.GONE);
        }
        loadListener.dialog.reportEvent("sktq_tasks_ad_reward_video_fin", loadListener.codeId);
        LogUtils2.logDebug(loadListener.dialog.tag, "video complete");
    }

    @Override
    public void onVideoError() {
        loadListener.dialog.reportEvent("sktq_itask_reward_video_inter_error", loadListener.codeId);
        LogUtils2.logDebug(loadListener.dialog.tag, " video error ");
        if (loadListener.dialog.getActivity() != null) {
            // The toast appears only when the video was requested by a skip click, not during a
            // preload started with show-after-load off.
            if (loadListener.showWhenLoaded) {
                loadListener.dialog.showToast(loadListener.dialog.getActivity(), loadListener.dialog.getActivity().getResources().getString(R.string.task_ad_play_content));
            }
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        if (rewardVerify) {
            LogUtils2.logDebug(loadListener.dialog.tag, "reward verify");
        }
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

    }
}
