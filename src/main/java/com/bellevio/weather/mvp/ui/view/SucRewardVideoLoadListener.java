/*
 * Receives the result of one reward video load for the success dialog. A loaded ad is stored on
 * the dialog and reported with its interaction type. It is then given interaction and download
 * listeners that point back here, and shown at once when the load was started to show. A failure
 * is reported with its code and message. codeId and showAfterLoad are fixed per load, so each
 * request gets its own listener.
 */
package com.bellevio.weather.mvp.ui.view;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;

import app.util.LogUtils2;

import java.util.HashMap;

/**
 * 广告加载相关回调
 */
class SucRewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

    /**
     * The ad callbacks write the loaded ad and read the saved reward arguments through this
     * reference.
     */
    final ReceiveSucDialog owner;
    /**
     * Tags every event this listener reports.
     */
    final String codeId;
    /**
     * True when the load was started so the video would play; it decides both the error toast and
     * the immediate show.
     */
    final boolean showAfterLoad;

    SucRewardVideoLoadListener(ReceiveSucDialog owner, String codeId, boolean showAfterLoad) {
        this.owner = owner;
        this.codeId = codeId;
        this.showAfterLoad = showAfterLoad;
    }

    @Override
    public void onError(int code, String message) {
        HashMap<String, String> params = new HashMap<>();
        // The numeric code is turned into a string because the event parameters are a string map.
        params.put("code", "" + code);
        params.put("msg", message);
        owner.reportEventWithParams("sktq_reward_video_load_error", codeId, params);
        LogUtils2.logDebug(owner.logTag, " video load onError code : " + code + ", msg : " + message);
        // The error toast appears only when the user asked to see the video. Silent preloads fail
        // without a message.
        if (owner.getActivity() != null && showAfterLoad) {
            owner.showToast(owner.getActivity(), owner.getActivity().getResources().getString(R.string.toast_ad_video_error));
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // A null ad leaves any previously stored ad in place.
        if (ad == null) {
            return;
        }
        //获取成功
        owner.rewardVideoAd = ad;
        HashMap<String, String> params = new HashMap<>();
        // The ad's interaction type goes into the success event as a string.
        params.put("type", "" + owner.rewardVideoAd.getInteractionType());
        owner.reportEventWithParams("sktq_reward_video_load_suc", codeId, params);
        LogUtils2.logDebug(owner.logTag, " video load suc ");
        // The interaction and download listeners are attached before a possible immediate show.
        // This ensures the tip and reward callbacks are in place.
        owner.rewardVideoAd.setRewardAdInteractionListener(new SucRewardInteractionListener(this));
        owner.rewardVideoAd.setDownloadListener(new SucRewardDownloadListener(this));
        // Calls showRewardVideo again with the arguments saved earlier. rewardVideoAd is now set,
        // so that call shows the video instead of loading again.
        if (showAfterLoad) {
            owner.showRewardVideo(owner.rewardArg1, owner.rewardArg2, owner.rewardArg3);
        }
    }

    @Override
    public void onRewardVideoCached() {
        // The no-argument form only reports that the video was cached.
        owner.reportEvent("sktq_reward_video_cached", codeId);
        LogUtils2.logDebug(owner.logTag, " video cached ");
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        // Stores the cached ad without attaching listeners or reporting an event.
        if (owner.rewardVideoAd == null) return;
        owner.rewardVideoAd = ad;
    }
}
