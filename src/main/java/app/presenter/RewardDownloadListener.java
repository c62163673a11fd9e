package app.presenter;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.util.LogUtils2;

/**
 * Reports download events for an app promoted by the ad. The active event is sent once per
 * download run.
 */
class RewardDownloadListener implements TTAppDownloadListener {
    private boolean activeReported;
    final RewardVideoLoader loader;

    RewardDownloadListener(RewardVideoLoader rewardVideoLoader) {
        loader = rewardVideoLoader;
        activeReported = false;
    }

    @Override
    public void onDownloadActive(long j, long j2, String str, String str2) {
        // Only the first active callback is reported. Later ones are ignored until onIdle clears
        // the flag.
        if (!activeReported) {
            activeReported = true;
            loader.presenter.reportEvent("sktq_reward_video_download_active", loader.codeId);
            LogUtils2.logDebug("TaskCenterPresenterImpl", " download active ");
        }
    }

    @Override
    public void onDownloadFailed(long j, long j2, String str, String str2) {
        loader.presenter.reportEvent("sktq_reward_video_download_fail", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " download fail ");
    }

    @Override
    public void onDownloadFinished(long j, String str, String str2) {
        loader.presenter.reportEvent("sktq_reward_video_download_finish", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " download finish ");
    }

    @Override
    public void onDownloadPaused(long j, long j2, String str, String str2) {
        loader.presenter.reportEvent("sktq_reward_video_download_pause", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " download pause ");
    }

    @Override
    public void onIdle() {
        loader.presenter.reportEvent("sktq_reward_video_download_idle", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " download idle ");
        // Clearing the flag lets a download that starts again report active once more.
        activeReported = false;
    }

    @Override
    public void onInstalled(String str, String str2) {
        loader.presenter.reportEvent("sktq_reward_video_download_install", loader.codeId);
        LogUtils2.logDebug("TaskCenterPresenterImpl", " download install ");
    }
}
