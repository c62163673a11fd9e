/*
 * Receives the result of one reward-video load and carries the owner dialog, the ad id and whether
 * the ad should play as soon as it loads. On success it stores the ad in owner.rewardVideoAd,
 * attaches interaction and download listeners built on itself, and calls showRewardVideo when
 * asked to. Errors are tracked and shown as a toast only when the load was meant to play at once.
 */
package com.bellevio.weather.mvp.ui.view;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;

import app.util.LogUtils2;

import java.util.HashMap;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    final ReceivePropDialog owner;
    final String adId;
    final boolean showAfterLoad;

    RewardVideoLoadListener(ReceivePropDialog owner, String adId, boolean showAfterLoad) {
        this.owner = owner;
        this.adId = adId;
        this.showAfterLoad = showAfterLoad;
    }

    @Override
    public void onError(int code, String message) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", "" + code);
        params.put("msg", message);
        owner.trackEventWithParams("sktq_reward_video_load_error", adId, params);
        LogUtils2.logDebug(owner.logTag, " video load onError code : " + code + ", msg : " + message);
        // Background preloads fail silently, and only user-triggered loads show the toast.
        if (owner.getActivity() != null
                && showAfterLoad) {
            owner.showToast(owner.getActivity(), owner.getActivity().getResources().getString(R.string.ad_load_error));
        }
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        // 广告缓存完成
        owner.trackEvent("sktq_reward_video_cached", adId);
        LogUtils2.logDebug(owner.logTag, " video cached ");
        // Only replaces an ad that is already stored. If rewardVideoAd is null, for example after
        // showRewardVideo cleared it, the cached ad is ignored.
        if (owner.rewardVideoAd == null) return;
        owner.rewardVideoAd = ad;
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // 广告加载完成
        if (ad == null) {
            return;
        }
        // The ad is stored before the listeners are attached, so showRewardVideo below finds it
        // non-null and plays it.
        owner.rewardVideoAd = ad;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "" + owner.rewardVideoAd.getInteractionType());
        owner.trackEventWithParams("sktq_reward_video_load_suc", adId, params);
        LogUtils2.logDebug(owner.logTag, " video load suc ");

        // Both listeners receive this loader, so they share its adId and showAfterLoad and reach
        // the dialog through owner.
        owner.rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
        owner.rewardVideoAd.setDownloadListener(new RewardDownloadListener(this));
        if (showAfterLoad) {
            owner.showRewardVideo();
        }
    }
}
