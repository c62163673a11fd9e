/*
 * Holds process-wide static settings for the ad SDK: identifiers and credentials read through
 * getters, the SDK version (the only value with a setter), storage paths built on getBaseDir, size
 * and concurrency limits, and enums that name report actions, sources and scene types. downloadDir
 * is computed once, when the class loads. getWpDir checks storage again on every call.
 */
package com.kq.atad.common.constant;

import android.os.Environment;

import com.kq.atad.common.utils.AppUtils;

public class MkAdParams {

    /**
     * Fixed at class initialization from getBaseDir. If external storage becomes available or goes
     * away later, this path keeps the old choice, while getWpDir follows the change.
     */
    public static final String downloadDir = MkAdParams.getBaseDir() + "download/";

    private static String appId = "YOUR_APP_ID";

    //版本号
    private static String versionName = "1.0.0";
    private static String sdkVersion = "21";

    private static String appKey = "YOUR_APP_KEY";

    private static String appSecret = "YOUR_APP_SECRET";

    private static String backupAppKey = "YOUR_APP_KEY";

    private static String backupAppSecret = "YOUR_APP_SECRET";

    private static String userId = "";

    /**
     * 1024 * 1024 = 1,048,576 bytes (1 MiB); public and non-final, so other code can change this
     * limit at run time.
     */
    public static int maxFileSize = 1024 * 1024;
    public static int maxConcurrentTasks = 10;

    public static void setSdkVersion(String sdkVersion) {
        MkAdParams.sdkVersion = sdkVersion;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getBackupAppSecret() {
        return backupAppSecret;
    }

    public static String getBackupAppKey() {
        return backupAppKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Checks storage again on each call and picks the external root when it is available, else the
     * data directory. The result always ends in a slash, so callers append a subfolder name
     * directly, as in "wp/" or "download/".
     */
    public static String getBaseDir() {
        if(AppUtils.isExternalStorageAvailable()){
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.happyad/";
        }else {
            return Environment.getDataDirectory().getAbsolutePath() + "/.happyad/";
        }
    }

    public static String getWpDir() {
        return getBaseDir() +  "wp/";
    }

    public static String getSdkVersion() {
        return sdkVersion;

    }

    /**
     * Constant names whose enum names may be used as strings, so renaming or reordering a constant
     * can change what callers record.
     */
    public enum RAD_FEED_ACTION {
        transfer, failed, fill, show, click, timeout, startDownload, finishDownload, installApp, openApp
    }

    public enum RAD_VIDEO_ACTION {
        transfer, failed, fill, show, click, end, back
    }

    public enum RAD_SHOW_ACTION {
        show, click, close, call_back, jump, cancel
    }

    public enum RAD_AT_SOURCE {
        scan, update_virus, wifi, cache, log_file, uninstall_app, volume, brightness, clipboard, kill_back_app
    }

    public enum SCENE_TYPE_NAME {
        install, uninstall, battery, home, lock, wifi, brightness, volume, signal, charge, clipboard
    }
}
