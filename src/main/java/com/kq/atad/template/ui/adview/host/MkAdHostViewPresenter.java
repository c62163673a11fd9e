/*
 * Links an ad container to the host player view and turns clicks on the base ad view into one
 * action chosen from a fixed order: open the app's scheme, launch an installed app, install an
 * already downloaded APK, download the APK, open a landing URL. setDataToView stores the models,
 * fills the player view, may start a silent pre-download, and reports a show. Each step is
 * reported through an internal listener to AdReporter. mDownloadId and mIsActiveDownload are
 * shared across these paths, so that only one download runs and a finished download is installed
 * only when the user asked for it.
 */
package com.kq.atad.template.ui.adview.host;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.kq.atad.core.download.DownloadListener;
import com.kq.atad.core.download.DownloadManager;
import com.kq.atad.core.report.AdReporter;
import com.kq.atad.common.constant.MkAdParams;
import com.kq.atad.common.utils.AppUtils;
import com.kq.atad.common.utils.Logger;
import com.kq.atad.scene.MkAdSceneModel;
import com.kq.atad.template.models.MkAdTpAdContentModel;
import com.kq.atad.template.ui.adview.MkAdAdListener;
import com.kq.atad.template.ui.adview.MkAdBaseAdView;
import com.kq.atad.template.ui.adview.MkAdViewPresenter;

public class MkAdHostViewPresenter implements MkAdViewPresenter, View.OnClickListener {
    private Context mContext;

    private MkAdTpAdContentModel mAdModel;
    private MkAdSceneModel mSceneModel;
    private MkAdHostPlayerView mAdPlayerView;

    private MkAdBaseAdView mBaseAdView;
    /**
     * -1 means no download has been started, or the last one failed. It is set from
     * DownloadManager.download and reset only in onError, so a completed download keeps its id and
     * startDownload will not run again.
     */
    private int mDownloadId = -1;
    /**
     * False for a pre-download and true once the user taps download; onDownloadComplete installs
     * only when this is true.
     */
    private boolean mIsActiveDownload;


    public MkAdHostViewPresenter(@NonNull MkAdBaseAdView adBaseAdView, @NonNull FrameLayout container) {
        this.mBaseAdView = adBaseAdView;
        this.mContext = adBaseAdView.getContext();
        mAdPlayerView = new MkAdHostPlayerView(mContext);
        // The player view fills the container, and clicks on the whole base ad view go to this
        // presenter.
        container.addView(mAdPlayerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adBaseAdView.setOnClickListener(this);
    }

    public MkAdHostViewPresenter(Context context) {
        // With this constructor mAdPlayerView and mBaseAdView stay null, so setDataToView skips
        // the player and onClick never matches a view.
        mContext = context;
    }


    /**
     * Each ad event is reported for the current scene model under the name of the matching action.
     */
    private MkAdAdListener mListener = new MkAdAdListener() {
        @Override
        public void onShow() {
            AdReporter.report(mSceneModel, MkAdParams.RAD_FEED_ACTION.show.name());
        }

        @Override
        public void onClick() {
            AdReporter.report(mSceneModel, MkAdParams.RAD_FEED_ACTION.click.name());
        }

        @Override
        public void onStartDownload() {
            AdReporter.report(mSceneModel, MkAdParams.RAD_FEED_ACTION.startDownload.name());
        }

        @Override
        public void onFinishDownload() {
            AdReporter.report(mSceneModel, MkAdParams.RAD_FEED_ACTION.finishDownload.name());
        }

        @Override
        public void onInstall() {
            AdReporter.report(mSceneModel, MkAdParams.RAD_FEED_ACTION.installApp.name());
        }

        @Override
        public void onOpen() {
            AdReporter.report(mSceneModel, MkAdParams.RAD_FEED_ACTION.openApp.name());
        }


    };

    @Override
    public void onClick(View v) {
        if (v == mBaseAdView) {
            handleAdAction();
        }
    }

    @Override
    public void setDataToView(MkAdSceneModel sceneModel, MkAdTpAdContentModel adModel) {
        // The scene model is stored even when the ad model is null, but the player fill,
        // pre-download and show report happen only for a non-null ad model.
        mSceneModel = sceneModel;
        if (adModel != null) {
            mAdModel = adModel;

            if (mAdPlayerView != null) {
                mAdPlayerView.setDataToView(sceneModel);
            }

            preDownloadIfNeeded();

            if (mListener != null) {
                mListener.onShow();
            }
        }
    }

    private String getFileName(String name) {
        // Turns the app name into a flat APK file name by replacing slashes with underscores, so
        // "a/b" gives "a_b.apk"; a null name gives "null.apk". Pre-download, install and click
        // handling all use this to agree on one file path.
        return String.valueOf(name).replace('/', '_').replace('\\', '_') + ".apk";
    }

    private void installApp() {
        String fileName = getFileName(mAdModel.getAppName());

        Logger.log("installApp " + fileName);
        // The download directory and the file name are joined directly, with no separator added.
        AppUtils.installApk(mContext, DownloadManager.getInstance().getDownloadDir() + fileName);
        if(mListener!=null){
            mListener.onInstall();
        }
    }

    private void onDownloadComplete() {
        if (mListener != null) {
            // Completion is always reported, but installation follows only for a user-started
            // download.
            mListener.onFinishDownload();
        }
        if (mIsActiveDownload) {
            installApp();
        }
    }

    private void preDownloadIfNeeded() {
        // A pre-download needs a download URL, a network connection, the app not yet installed by
        // its package name, and no earlier downloaded file.
        if (mAdModel != null
                && !TextUtils.isEmpty(mAdModel.getAppDownloadUrl())
                && readyToPreDownload()) {
            String packageName = mAdModel.getAppPackage();
            String fileName = getFileName(mAdModel.getAppName());
            if (!AppUtils.isAppInstalled(mContext, packageName)
                    && !DownloadManager.getInstance().isDownloaded(fileName)) {
                Logger.log("pre download start");
                // Marked as passive so that finishing it does not open the installer unprompted.
                mIsActiveDownload = false;
                startDownload();
            }
        }
    }

    private boolean readyToPreDownload() {
        return AppUtils.isNetworkConnected(mContext);
    }

    private void startDownload() {
        // Guards against starting a second download while one is in progress.
        if (mDownloadId == -1) {
            String fileName = getFileName(mAdModel.getAppName());
            mDownloadId = DownloadManager.getInstance().download(mAdModel.getAppDownloadUrl(), fileName, new DownloadListener() {
                @Override
                public void onStartOrResume() {

                }

                @Override
                public void onPause() {

                }

                public void onCancel() {

                }

                @Override
                public void onProgress(long currentBytes, long totalBytes) {

                }

                @Override
                public void onError(String error) {
                    Logger.log("download error " + error);
                    // Clearing the id lets a later click or setDataToView start the download
                    // again.
                    mDownloadId = -1;
                }

                @Override
                public void onComplete() {
                    onDownloadComplete();
                }
            });

            if (mListener != null) {
                // Reported only when a new download is actually requested.
                mListener.onStartDownload();
            }
        }
    }

    public void handleAdAction() {
        // The click is reported before any action is chosen, so every path below counts it.
        if (mListener != null) {
            mListener.onClick();
        }

        boolean isOpenSuccess = false;
        if (!TextUtils.isEmpty(mAdModel.getAppScheme())) {
            isOpenSuccess = AppUtils.openScheme((Activity) mContext, mAdModel.getAppScheme());
            Logger.log((isOpenSuccess ? "success to " : "fail to ") + " open scheme: " + mAdModel.getAppScheme());
        }

        if (isOpenSuccess) {
            if (mListener != null) {
                mListener.onOpen();
            }
            return;
        }

        String packageNameFromConfig = mAdModel.getAppPackage();
        String fileName = getFileName(mAdModel.getAppName());
        String packageNameFromFile = AppUtils.getApkPackageName(mContext, DownloadManager.getInstance().getDownloadDir() + fileName);
        boolean isInstalledFromConfig = AppUtils.isAppInstalled(mContext, packageNameFromConfig);
        // The package name read from the downloaded APK is checked only when the configured
        // package is not installed.
        boolean isInstalledFromFile = !isInstalledFromConfig && AppUtils.isAppInstalled(mContext, packageNameFromFile);

        // 如果安装了该app，则打开app
        if (isInstalledFromConfig || isInstalledFromFile) {
            if (isInstalledFromConfig) {
                Logger.log("packageName form config installed");
                AppUtils.launchApp(mContext, packageNameFromConfig);
            } else {
                Logger.log("packageName form file installed");

                AppUtils.launchApp(mContext, packageNameFromFile);
            }
            if (mListener != null) {
                mListener.onOpen();
            }
            return;
        }

        // 如果有下载好的文件，直接进行安装
        if (DownloadManager.getInstance().isDownloaded(fileName)) {
            installApp();
            return;
        }

        // 下载app
        if (!TextUtils.isEmpty(mAdModel.getAppDownloadUrl())) {
            Logger.log("download action " + mAdModel.getAppDownloadUrl());
            // If a pre-download is already running, setting this flag alone makes its completion
            // trigger installation; no new download is started.
            mIsActiveDownload = true;
            if (mDownloadId == -1) {
                startDownload();
            }
            return;
        }

        // 打开广告链接地址
        if (!TextUtils.isEmpty(mAdModel.getAppLandingUrl())) {
            Logger.log("open landing url " + mAdModel.getAppLandingUrl());
            AppUtils.openUrl(mContext, mAdModel.getAppLandingUrl());
            return;
        }

        // Reached only when there is no scheme to open, no installed app, no downloaded file, no
        // download URL and no landing URL.
        Logger.log("nothing to do with " + mAdModel.getAppName());
    }
}
