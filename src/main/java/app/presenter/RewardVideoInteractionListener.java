/*
 * Turns the playback events of one reward video ad into reactions on the task screen. Each event
 * reports an analytics event tagged with the loader's codeId and writes a debug log, and a few
 * also act. Showing puts up the countdown overlay, and completion takes it down and applies for
 * the challenge. Closing preloads another ad when none is stored, and a playback error may show a
 * toast. All state is read through the loader, which holds the presenter, the codeId and the
 * showOnLoad flag.
 */
package app.presenter;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;

import app.util.LogUtils2;

/**
 * Playback callbacks for one loaded ad. Each event is tagged with the loader's codeId and reaches
 * the presenter through the loader.
 */
class RewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Every callback reaches the presenter, codeId and showOnLoad through this reference, so one
     * listener serves exactly one load.
     */
    final RewardVideoLoader loader;
    RewardVideoInteractionListener(RewardVideoLoader rewardVideoLoader) {
        loader = rewardVideoLoader;
    }

    @Override
    public void onAdClose() {
        loader.presenter.reportEvent("sktq_reward_video_close", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", "video close");
        // Preloads the next ad only when none is waiting. showRewardVideo cleared the field when
        // this ad was shown.
        if (loader.presenter.rewardVideoAd == null) {
            WateringChallengePresenter presenter = loader.presenter;
            // Reloads with the presenter's stored adId, so the next show has an ad ready.
            presenter.loadRewardVideo(presenter.adId, false);
        }
    }

    @Override
    public void onAdShow() {
        // The close overlay is put up as soon as the ad is visible.
        loader.presenter.showCountdownView();
        loader.presenter.reportEvent("sktq_tasks_ad_reward_video_shows", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", "video show");
    }

    @Override
    public void onAdVideoBarClick() {
        loader.presenter.reportEvent("sktq_reward_video_bar_cli", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", "video bar click");
    }

    /**
     * Left empty, so the reward result here has no effect; the challenge is applied from
     * onVideoComplete instead.
     */
    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // A verified reward is only logged; nothing else reads the verification result.
        if (rewardVerify) {
            LogUtils2.logDebug("TaskCenterPresenterImpl", "reward verify");
        }
    }

    @Override
    public void onSkippedVideo() {
        // A skip only reports and logs; the overlay stays until completion.
        loader.presenter.reportEvent("sktq_reward_video_skip", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " video skip ");
    }

    @Override
    public void onVideoComplete() {

        // Only completion removes the overlay and applies for the challenge; a skip or close does
        // neither.
        loader.presenter.removeCountdownView();
        loader.presenter.requestApplyChallenge();
        loader.presenter.reportEvent("sktq_tasks_ad_reward_video_fin", loader.codeId);

        LogUtils2.logDebug("TaskCenterPresenterImpl", "video complete");
    }

    @Override
    public void onVideoError() {
        // As with load errors, the toast is shown only for loads started with showOnLoad.
        if (loader.presenter.view != null && loader.presenter.view.getContext() != null && !loader.presenter.view.isActivityDestroyed() && loader.showOnLoad) {
            loader.presenter.showToast(loader.presenter.view.getContext(), loader.presenter.view.getContext().getResources().getString(R.string.no_ad_video));
        }
        // Reported whether or not the toast was shown.
        loader.presenter.reportEvent("sktq_reward_video_inter_error", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " video error ");
    }
}
