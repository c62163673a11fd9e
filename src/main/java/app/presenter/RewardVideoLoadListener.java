/*
 * Receives the result of one reward video load started by the presenter's loadRewardVideo, and
 * keeps the ad code id used and whether the ad should play on arrival. On success it stores the ad
 * in the presenter and attaches interaction and download listeners that report through this
 * object. When autoPlay is set, it then replays the presenter's saved pending request. Errors and
 * cache events are sent to analytics with the same code id.
 */
package app.presenter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;

import app.util.LogUtils2;

import java.util.HashMap;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    final boolean autoPlay;
    final String codeId;
    final TaskCenterPresenterImpl presenter;

    RewardVideoLoadListener(TaskCenterPresenterImpl presenter, boolean autoPlay, String codeId) {
        this.presenter = presenter;
        this.autoPlay = autoPlay;
        this.codeId = codeId;
    }

    @Override
    public void onError(int code, String message) {
		if (presenter.view != null && presenter.view.getContext() != null && !presenter.view.isFinishingOrDestroyed()) {
			//如果控件不为空 并且 context不为空 并且 控件没有被销毁
			if(autoPlay) {
				presenter.showToast(presenter.view.getContext(), presenter.view.getContext().getResources().getString(R.string.ad_error));
			}
		}
        HashMap<String, String> map = new HashMap<>();
        map.put("code", "" + code);
        map.put("msg", message);
        presenter.reportAdEventWithParams("sktq_itask_reward_video_load_error", codeId, map);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", " video load onError code : " + code + ", msg : " + message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // A null ad is ignored, and any ad the presenter already holds stays in place.
        if (ad == null) {
            return;
        }
        presenter.rewardVideoAd = ad;
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "" + presenter.rewardVideoAd.getInteractionType());
        presenter.reportAdEventWithParams("sktq_itask_reward_video_load_suc", codeId, map);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", " video load suc " + codeId);

        //监听reward事件
        presenter.rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));

        //设置下载回调
        presenter.rewardVideoAd.setDownloadListener(new DownloadStatusListener(this));
        // playRewardVideo saved the pending fields before it called loadRewardVideo with true.
        // rewardVideoAd is now non-null, so this second call shows the ad instead of loading
        // again.
        if (autoPlay) {
            presenter.playRewardVideo(presenter.pendingTask, presenter.pendingDouble, presenter.pendingType, presenter.pendingScene);
        }
    }

    @Override
    public void onRewardVideoCached() {
        presenter.reportAdEvent("sktq_itask_reward_video_cached", codeId);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", " video cached ");
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        // Replaces the stored ad only while one is still held. Once playRewardVideo has shown and
        // cleared it, this callback leaves it null.
        if (presenter.rewardVideoAd == null) return;
        presenter.rewardVideoAd = ttRewardVideoAd;
    }
}
