/*
 * Turns the download callbacks of a reward video ad into analytics events and debug logs. Each
 * event is tagged with the code id of the loader that created this listener, and the presenter is
 * reached through that loader. The active event is sent only once per download run. onIdle resets
 * the guard, so the next active callback reports again. Every other callback reports each time it
 * fires.
 */
package app.presenter;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.util.LogUtils2;

class RewardDownloadListener implements TTAppDownloadListener {
    /**
     * Guard set by the first onDownloadActive and cleared only by onIdle.
     */
    private boolean activeReported;
    /**
     * Gives access to both the presenter used for reporting and the ad code id.
     */
    final RewardVideoLoader loader;

    RewardDownloadListener(RewardVideoLoader rewardVideoLoader) {
        loader = rewardVideoLoader;
        activeReported = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Only the first active callback after construction or after onIdle sends an event; later
        // ones are ignored.
        if (!activeReported) {
            activeReported = true;
            loader.presenter.reportEvent("sktq_reward_video_download_active", loader.codeId);
            LogUtils2.logDebug("TaskCenterPresenterImpl", " download active ");
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        loader.presenter.reportEvent("sktq_reward_video_download_fail", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " download fail ");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        loader.presenter.reportEvent("sktq_reward_video_download_finish", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " download finish ");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        loader.presenter.reportEvent("sktq_reward_video_download_pause", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " download pause ");
    }

    @Override
    public void onIdle() {
        loader.presenter.reportEvent("sktq_reward_video_download_idle", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " download idle ");
        // Re-arms the active report so that a download started again after idling is counted once
        // more.
        activeReported = false;
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        loader.presenter.reportEvent("sktq_reward_video_download_install", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " download install ");
    }
}
