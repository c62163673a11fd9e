/*
 * Handles playback callbacks of the rewarded video and acts on the owning ReceiveSucDialog through
 * the load listener. When the ad shows, the dialog's countdown tip is added. When the video
 * completes, the tip is removed, the stored rewardArg values go to the dialog's rewardListener,
 * the values are reset and the double button is hidden. The other callbacks report events and log;
 * a playback error also shows a toast for loads started from showRewardVideo.
 */
package com.bellevio.weather.mvp.ui.view;

import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;

import app.util.LogUtils2;

/**
 * 广告显示时的状态回调
 */
class SucRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final SucRewardVideoLoadListener loadListener;

    SucRewardInteractionListener(SucRewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {
        loadListener.owner.showRewardTip();
        loadListener.owner.reportEvent("sktq_tasks_ad_reward_video_shows", loadListener.codeId);
        LogUtils2.logDebug(loadListener.owner.logTag, "video show");
    }

    @Override
    public void onAdVideoBarClick() {
        loadListener.owner.reportEvent("sktq_reward_video_bar_cli", loadListener.codeId);
        LogUtils2.logDebug(loadListener.owner.logTag, "video bar click");
    }

    @Override
    public void onAdClose() {
        loadListener.owner.reportEvent("sktq_reward_video_close", loadListener.codeId);
        LogUtils2.logDebug(loadListener.owner.logTag, "video close");
    }

    //视频播放完成回调
    @Override
    public void onVideoComplete() {
        // The reward is granted when the video completes, not in onRewardVerify, and the tip is
        // removed before the listener runs.
        loadListener.owner.removeRewardTip();
        if (loadListener.owner.rewardListener != null) {
            loadListener.owner.rewardListener.onRewardGranted(loadListener.owner.rewardArg1, loadListener.owner.rewardArg2, loadListener.owner.rewardArg3);
        }
        // After the reset, a later completion without a new showRewardVideo call would pass zeros.
        loadListener.owner.rewardArg1 = 0;
        loadListener.owner.rewardArg2 = 0;
        loadListener.owner.rewardArg3 = 0;
        // Hides the double button so it cannot be pressed again, but only while the fragment is
        // still attached.
        if (loadListener.owner.isAdded() && loadListener.owner.doubleButton != null) {
            loadListener.owner.doubleButton.setVisibility(View.GONE);
        }

        loadListener.owner.reportEvent("sktq_tasks_ad_reward_video_fin", loadListener.codeId);
        LogUtils2.logDebug(loadListener.owner.logTag, "video complete");
    }

    @Override
    public void onVideoError() {
        loadListener.owner.reportEvent("sktq_reward_video_inter_error", loadListener.codeId);
        LogUtils2.logDebug(loadListener.owner.logTag, " video error ");
        // showAfterLoad is true only for loads started from showRewardVideo, so only those errors
        // show a toast.
        if (loadListener.owner.getActivity() != null && loadListener.showAfterLoad) {
            loadListener.owner.showToast(loadListener.owner.getActivity(), loadListener.owner.getActivity().getResources().getString(R.string.toast_ad_video_inter_error));
        }
    }

    //视频校验结果回调
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String error) {
        // The verification result is only logged; nothing in this class depends on it.
        if (rewardVerify) {
            LogUtils2.logDebug(loadListener.owner.logTag, "reward verify");
        }
    }

    @Override
    public void onSkippedVideo() {
        loadListener.owner.reportEvent("sktq_reward_video_skip", loadListener.codeId);
        LogUtils2.logDebug(loadListener.owner.logTag, " video skip ");
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    }
}
