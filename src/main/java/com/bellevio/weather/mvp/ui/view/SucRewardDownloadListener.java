/*
 * Turns the download progress of an app promoted by the rewarded video into analytics events. Each
 * event is tagged with the load listener's codeId and logged under the owning dialog's tag. Pause,
 * failure, finish, install and idle are reported on every call, while the active state is reported
 * once per run, until onIdle resets the latch.
 */
package com.bellevio.weather.mvp.ui.view;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.util.LogUtils2;

/**
 * 广告下载监听
 */
class SucRewardDownloadListener implements TTAppDownloadListener {

    final SucRewardVideoLoadListener loadListener;
    /**
     * Latch for onDownloadActive: only the first call after construction or after onIdle sends an
     * event, and repeated calls in between are skipped.
     */
    private boolean downloadActive;

    SucRewardDownloadListener(SucRewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
        downloadActive = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!downloadActive) {
            downloadActive = true;
            loadListener.owner.reportEvent("sktq_reward_video_download_active", loadListener.codeId);
            LogUtils2.logDebug(loadListener.owner.logTag, " download active ");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        loadListener.owner.reportEvent("sktq_reward_video_download_pause", loadListener.codeId);
        LogUtils2.logDebug(loadListener.owner.logTag, " download pause ");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        loadListener.owner.reportEvent("sktq_reward_video_download_fail", loadListener.codeId);
        LogUtils2.logDebug(loadListener.owner.logTag, " download fail ");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        loadListener.owner.reportEvent("sktq_reward_video_download_finish", loadListener.codeId);
        LogUtils2.logDebug(loadListener.owner.logTag, " download finish ");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        loadListener.owner.reportEvent("sktq_reward_video_download_install", loadListener.codeId);
        LogUtils2.logDebug(loadListener.owner.logTag, " download install ");
    }

    @Override
    public void onIdle() {
        loadListener.owner.reportEvent("sktq_reward_video_download_idle", loadListener.codeId);
        LogUtils2.logDebug(loadListener.owner.logTag, " download idle ");
        // Resetting the latch lets the next active phase report again.
        downloadActive = false;
    }
}
