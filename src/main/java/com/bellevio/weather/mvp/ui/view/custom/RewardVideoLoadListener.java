/*
 * Receives the result of one rewarded video request from ReceiveSucNewDialog.loadRewardVideo and
 * stores a loaded ad in the dialog's rewardVideoAd field. When the request came from a skip click,
 * it plays the ad at once. Its dialog, codeId and showWhenLoaded fields are also read by the
 * playback and download listeners it creates for each loaded ad.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import app.util.LogUtils2;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;

import java.util.HashMap;

 class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    final ReceiveSucNewDialog dialog;
    final String codeId;
    /**
     * True when the request came from a skip click; it decides whether a loaded ad plays at once
     * and whether errors show a toast.
     */
    final boolean showWhenLoaded;

     RewardVideoLoadListener(ReceiveSucNewDialog dialog, String codeId, boolean showWhenLoaded) {
        this.dialog = dialog;
        this.codeId = codeId;
        this.showWhenLoaded = showWhenLoaded;
    }

    @Override
    public void onError(int code, String message) {
        HashMap<String, String> param = new HashMap<>();
        param.put("code", "" + code);
        param.put("msg", message);
        // The code and message travel with codeId and from in the report.
        dialog.reportEventWithMap("sktq_itask_reward_video_load_error", codeId, param);
        LogUtils2.logDebug(dialog.tag, " video load onError code : " + code + ", msg : " + message);
        if (dialog.getActivity() != null) {
            if (showWhenLoaded) {
                // Toast only for a request from a skip click; a failed preload is only reported
                // and logged.
                dialog.showToast(dialog.getActivity(), dialog.getActivity().getResources().getString(R.string.ad_load_fail));
            }
        }
    }


    @Override
    public void onRewardVideoCached() {
        dialog.reportEvent("sktq_itask_reward_video_cached", codeId);
        LogUtils2.logDebug(dialog.tag, " video cached ");
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        if (dialog.rewardVideoAd == null) return;
        dialog.rewardVideoAd = ttRewardVideoAd;
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        if (ttRewardVideoAd == null) {
            return;
        }

        // Stored before anything else, so the showRewardVideo call below finds a non-null ad.
        dialog.rewardVideoAd = ttRewardVideoAd;

        HashMap<String, String> param = new HashMap<>();
        param.put("type", "" + dialog.rewardVideoAd.getInteractionType());
        dialog.reportEventWithMap("sktq_itask_reward_video_load_suc", codeId, param);
        LogUtils2.logDebug(dialog.tag, " video load suc ");

        dialog.rewardVideoAd.setRewardAdInteractionListener(new RewardVideoInteractionListener(this));
        // Both listeners get this object, so they reach the dialog, codeId and showWhenLoaded
        // through it.
        dialog.rewardVideoAd.setDownloadListener(new RewardVideoDownloadListener(this));

        if (showWhenLoaded) {
            // Repeats the skip click with the saved pending values; that call plays the ad and
            // then clears rewardVideoAd.
            dialog.showRewardVideo(dialog.pendingAmount, dialog.pendingType, dialog.pendingFlag);
        }
    }
}
