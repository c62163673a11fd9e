/*
 * Reports each download stage of a rewarded video ad to analytics under the code id held by its
 * RewardVideoLoadListener, and logs the stage under the dialog's tag. RewardVideoLoadListener
 * creates one for each loaded ad and attaches it, and every call goes through that listener's
 * dialog.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import app.util.LogUtils2;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

class RewardVideoDownloadListener implements TTAppDownloadListener {
    final RewardVideoLoadListener loadListener;
    /**
     * Set by the first progress callback and cleared only by onIdle. Because onDownloadActive
     * repeats with progress, the active event is reported once per run. A pause does not clear the
     * flag, so resuming after a pause reports nothing new.
     */
    private boolean downloadActive = false;

    RewardVideoDownloadListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onIdle() {
        loadListener.dialog.reportEvent("sktq_itask_reward_video_download_idle", loadListener.codeId);
        LogUtils2.logDebug(loadListener.dialog.tag, " download idle ");
        // Clearing here lets the next progress callback report the active event again.
        downloadActive = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!downloadActive) {
            downloadActive = true;
            loadListener.dialog.reportEvent("sktq_itask_reward_video_download_active", loadListener.codeId);
            LogUtils2.logDebug(loadListener.dialog.tag, " download active ");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        loadListener.dialog.reportEvent("sktq_itask_reward_video_download_pause", loadListener.codeId);
        LogUtils2.logDebug(loadListener.dialog.tag, " download pause ");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        loadListener.dialog.reportEvent("sktq_itask_reward_video_download_fail", loadListener.codeId);
        LogUtils2.logDebug(loadListener.dialog.tag, " download fail ");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        loadListener.dialog.reportEvent("sktq_itask_reward_video_download_finish", loadListener.codeId);
        LogUtils2.logDebug(loadListener.dialog.tag, " download finish ");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        loadListener.dialog.reportEvent("sktq_itask_reward_video_download_install", loadListener.codeId);
        LogUtils2.logDebug(loadListener.dialog.tag, " download install ");
    }
}
