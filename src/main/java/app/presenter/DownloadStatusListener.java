/*
 * Turns the ad SDK's app download callbacks for a loaded reward video into analytics events, each
 * tagged with the owning load listener's ad code id, plus a debug log line. The presenter is
 * reached through the owner RewardVideoLoadListener. The one field, downloadActive, limits the
 * active event to once per run of progress callbacks, until onIdle resets it.
 */
package app.presenter;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.util.LogUtils2;

class DownloadStatusListener implements TTAppDownloadListener {
    /**
     * Set on the first onDownloadActive and cleared only by onIdle, so repeated progress callbacks
     * report a single active event. Pause, fail, finish and install leave it set, so progress that
     * resumes after a pause is not reported again.
     */
    private boolean downloadActive;
    final RewardVideoLoadListener owner;

    DownloadStatusListener(RewardVideoLoadListener rewardVideoLoadListener) {
        owner = rewardVideoLoadListener;
        downloadActive =false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if(!downloadActive) {
            owner.presenter.reportAdEvent("sktq_itask_reward_video_download_active", owner.codeId);
            LogUtils2.logDebug("TaskCenterNewPresenterImpl", " download active ");
            downloadActive = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        owner.presenter.reportAdEvent("sktq_itask_reward_video_download_pause", owner.codeId);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", " download pause ");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        owner.presenter.reportAdEvent("sktq_itask_reward_video_download_fail", owner.codeId);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", " download fail ");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        owner.presenter.reportAdEvent("sktq_itask_reward_video_download_finish", owner.codeId);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", " download finish ");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        owner.presenter.reportAdEvent("sktq_itask_reward_video_download_install", owner.codeId);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", " download install ");
    }

    @Override
    public void onIdle() {
        owner.presenter.reportAdEvent("sktq_itask_reward_video_download_idle", owner.codeId);
        LogUtils2.logDebug("TaskCenterNewPresenterImpl", " download idle ");
        downloadActive = false;
    }
}
