/*
 * Reports the download progress of an app promoted by a reward ad to the dialog's trackEvent and
 * log, tagged with the ad id of the load listener that created it. activeReported limits the
 * "active" report to once per active run, and onIdle re-arms it.
 */
package com.bellevio.weather.mvp.ui.view;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.util.LogUtils2;

class RewardDownloadListener implements TTAppDownloadListener {
    final RewardVideoLoadListener loader;
    /**
     * Starts false, becomes true at the first progress callback, and returns to false on onIdle,
     * so repeated progress ticks send only one event.
     */
    private boolean activeReported;

    RewardDownloadListener(RewardVideoLoadListener loader) {
        this.loader = loader;
        this.activeReported = false;
    }

    @Override
    public void onIdle() {
        loader.owner.trackEvent("sktq_reward_video_download_idle", loader.adId);
        LogUtils2.logDebug(loader.owner.logTag, " download idle ");
        activeReported = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!activeReported) {
            activeReported = true;
            loader.owner.trackEvent("sktq_reward_video_download_active", loader.adId);
            LogUtils2.logDebug(loader.owner.logTag, " download active ");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        loader.owner.trackEvent("sktq_reward_video_download_pause", loader.adId);
        LogUtils2.logDebug(loader.owner.logTag, " download pause ");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        loader.owner.trackEvent("sktq_reward_video_download_fail", loader.adId);
        LogUtils2.logDebug(loader.owner.logTag, " download fail ");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        loader.owner.trackEvent("sktq_reward_video_download_finish", loader.adId);
        LogUtils2.logDebug(loader.owner.logTag, " download finish ");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        loader.owner.trackEvent("sktq_reward_video_download_install", loader.adId);
        LogUtils2.logDebug(loader.owner.logTag, " download install ");
    }
}
