/*
 * Handles playback of one shown reward video for the dialog reached through loader.owner. Showing
 * the ad adds the skip overlay. Completion removes the overlay and then either marks the reward
 * (prop id 14) or requests the prop. Closing the ad is when the reward is delivered to
 * propListener on the prop-14 and store-item paths.
 */
package com.bellevio.weather.mvp.ui.view;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;

import app.util.LogUtils2;

class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoLoadListener loader;

    RewardInteractionListener(RewardVideoLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        loader.owner.showCloseOverlay();
        loader.owner.trackEvent("sktq_reward_video_shows", loader.adId);
        LogUtils2.logDebug(loader.owner.logTag, "video show");
    }

    @Override
    public void onAdVideoBarClick() {
        loader.owner.trackEvent("sktq_reward_video_bar_cli", loader.adId);
        LogUtils2.logDebug(loader.owner.logTag, "video bar click");
    }

    @Override
    public void onAdClose() {
        // For prop id 14, the reward is delivered only here and only if the video completed.
        // dismissAllowingStateLoss does not throw when the host's state has already been saved.
        if (loader.owner.gameUseProp != null
                && loader.owner.gameUseProp.getGamePropId() == 14) {
            if (loader.owner.rewardEarned) {
                if (loader.owner.propListener != null) {
                    loader.owner.propListener.onPropReceived(null);
                }
                loader.owner.dismissAllowingStateLoss();
            }
        }
        // On the store-item path the listener is notified with null on every close, whether or not
        // the video completed.
        if (loader.owner.storeItem != null) {
            if (loader.owner.propListener != null) {
                loader.owner.propListener.onPropReceived(null);
            }
        }
        loader.owner.trackEvent("sktq_reward_video_close", loader.adId);
        LogUtils2.logDebug(loader.owner.logTag, "video close");
    }

    @Override
    public void onVideoComplete() {
        // The skip button is no longer needed once the video has played through.
        loader.owner.removeCloseOverlay();
        if (loader.owner.gameUseProp != null
                && loader.owner.gameUseProp.getGamePropId() == 14) {
            loader.owner.rewardEarned = true;
        } else {
            // On the store-item path receiveProp returns at once, because gameUseProp is null
            // there.
            loader.owner.receiveProp(null);
        }
        loader.owner.trackEvent("sktq_reward_video_fin", loader.adId);
        LogUtils2.logDebug(loader.owner.logTag, "video complete");
    }

    @Override
    public void onVideoError() {
        loader.owner.trackEvent("sktq_reward_video_inter_error", loader.adId);
        LogUtils2.logDebug(loader.owner.logTag, " video error ");
        // Shows the error toast only for loads the user explicitly asked to play.
        if (loader.owner.getActivity() != null
                && loader.showAfterLoad) {
            loader.owner.showToast(loader.owner.getActivity(), loader.owner.getActivity().getResources().getString(R.string.ad_playing_error));
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Only logs here. The reward itself is handled in onVideoComplete.
        if (rewardVerify) {
            LogUtils2.logDebug(loader.owner.logTag, "reward verify");
        }
    }

    @Override
    public void onSkippedVideo() {
        loader.owner.trackEvent("sktq_reward_video_skip", loader.adId);
        LogUtils2.logDebug(loader.owner.logTag, " video skip ");
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

    }
}
