/*
 * Reacts to the playback callbacks of a shown reward video ad. Each callback logs an analytics
 * event tagged with the owner's ad code id, and some of them drive the presenter: showing starts
 * its countdown overlay, completion sends a task update built from its pending task id, and
 * closing requests a fresh load when no ad is held. It reads the presenter's pending fields, so
 * playRewardVideo must set them before the ad is shown.
 */
package app.presenter;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;
import com.bellevio.weather.http.request.RequestUserTask;

import app.util.LogUtils2;

class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoLoadListener owner;

    RewardInteractionListener(RewardVideoLoadListener rewardVideoLoadListener) {
        owner = rewardVideoLoadListener;
    }

    @Override
    public void onAdShow() {
        owner.presenter.showCountdownView();
        owner.presenter.reportAdEvent("sktq_itasks_ad_reward_video_shows", owner.codeId);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", "video show");
    }

    @Override
    public void onAdVideoBarClick() {
        owner.presenter.reportAdEvent("sktq_itask_reward_video_bar_cli", owner.codeId);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", "video bar click");
    }

    @Override
    public void onAdClose() {
        owner.presenter.reportAdEvent("sktq_itask_reward_video_close", owner.codeId);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", "video close");
        // playRewardVideo clears rewardVideoAd right after showing, so here it is normally null. A
        // preload then starts with isShow false, ready for the next play without playing on its
        // own.
        if (owner.presenter.rewardVideoAd == null) {
            owner.presenter.loadRewardVideo(owner.presenter.pendingAdCodeId, false);
        }
    }

    @Override
    public void onVideoComplete() {
        owner.presenter.reportAdEvent("sktq_itasks_ad_reward_video_fin", owner.codeId);
        RequestUserTask requestUserTask = new RequestUserTask();
        requestUserTask.setTaskId(owner.presenter.pendingTaskId);
        // Task id 1 is sent as type 2, which updateTask routes to the double receive handler. Task
        // id 2 is sent as type 0, the completion report. Any other id leaves the type as
        // RequestUserTask sets it.
        switch (owner.presenter.pendingTaskId) {
            case 1:
                requestUserTask.setType(2);
                break;
            case 2:
                requestUserTask.setType(0);
                break;
            default:
                break;
        }
        owner.presenter.updateTask(requestUserTask);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", "video complete");
    }

    @Override
    public void onVideoError() {
		if (owner.presenter.view != null && owner.presenter.view.getContext() != null && !owner.presenter.view.isFinishingOrDestroyed()) {
			//如果控件不为空 并且 context不为空 并且 控件没有被销毁
			if(owner.autoPlay) {
				owner.presenter.showToast(owner.presenter.view.getContext(), owner.presenter.view.getContext().getResources().getString(R.string.ad_error_retry));
			}
		}
        owner.presenter.reportAdEvent("sktq_itask_reward_video_inter_error", owner.codeId);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", " video error ");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        if (rewardVerify) {
            LogUtils2.logDebug("TaskCenterNewPresenterImpl", "reward verify");
        }
    }

    @Override
    public void onSkippedVideo() {
        owner.presenter.reportAdEvent("sktq_itask_reward_video_skip", owner.codeId);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", " video skip ");
    }

    @Override
    public void onRewardArrived(boolean b, int i, Bundle bundle) {

    }
}
