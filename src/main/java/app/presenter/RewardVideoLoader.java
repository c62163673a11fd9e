/*
 * Receives the ad SDK's result for one reward video load started by
 * WateringChallengePresenter.loadRewardVideo. On success it stores the ad in the presenter,
 * attaches interaction and download listeners that point back to this loader, and plays the ad
 * right away when showOnLoad is set. On error it reports the code and message, and shows a toast
 * only if playback was requested. Every outcome sends an analytics event tagged with codeId, which
 * is the resolved ad code id of the request.
 */
package app.presenter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;

import java.util.HashMap;

import app.util.LogUtils2;

/**
 * 激励视频广告加载回调
 */
class RewardVideoLoader implements TTAdNative.RewardVideoAdListener {
    final WateringChallengePresenter presenter;
    /**
     * True when the user asked to watch now; false for a silent preload. This decides both the
     * error toast and immediate playback.
     */
    final boolean showOnLoad;
    /**
     * Resolved ad code id for this request, attached to every event the loader and its listeners
     * send.
     */
    final String codeId;

    RewardVideoLoader(WateringChallengePresenter presenter, boolean isShowRewardAd, String codeId) {
        this.presenter = presenter;
        showOnLoad = isShowRewardAd;
        this.codeId = codeId;
    }

    @Override
    public void onError(int code, String message) {
        // The toast needs a live activity, and it is shown only for user-requested loads, so a
        // failed preload stays silent.
        if (presenter.view != null && presenter.view.getContext() != null && !presenter.view.isActivityDestroyed() && showOnLoad) {
            presenter.showToast(presenter.view.getContext(), presenter. view.getContext().getResources().getString(R.string.ad_no_video));
        }
        HashMap hashMap = new HashMap();
        // Map values are strings, so the int code is converted by string concatenation.
        hashMap.put("code", code + "");
        hashMap.put("msg", message);
        presenter.reportEventWithParams("sktq_reward_video_load_error", codeId, hashMap);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " video load onError code : " + code + ", msg : " + message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd tTRewardVideoAd) {
        if (tTRewardVideoAd == null) {
            return;
        }
        // Must be stored before showRewardVideo runs, because that method plays whatever this
        // field holds.
        presenter.rewardVideoAd = tTRewardVideoAd;
        HashMap hashMap = new HashMap();
        hashMap.put("type", presenter.rewardVideoAd.getInteractionType() + "");
        presenter.reportEventWithParams("sktq_reward_video_load_suc", codeId, hashMap);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " video load suc " + codeId);
        // Both listeners receive this loader so they can report through the same presenter with
        // the same codeId.
        presenter.rewardVideoAd.setRewardAdInteractionListener(new RewardVideoInteractionListener(this));
        presenter.rewardVideoAd.setDownloadListener(new RewardDownloadListener(this));
        if (showOnLoad) {
            // showRewardVideo now finds a non-null ad, plays it, and clears the field.
            presenter.showRewardVideo();
        }
    }

    @Override
    public void onRewardVideoCached() {
        presenter.reportEvent("sktq_reward_video_cached", codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " video cached ");
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd tTRewardVideoAd) {
        // The cached ad replaces the stored one only while an ad is still held. After
        // showRewardVideo has nulled the field, a late cache callback does not bring the shown ad
        // back.
        if (presenter.rewardVideoAd == null) return;
        presenter.rewardVideoAd = tTRewardVideoAd;
    }
}
