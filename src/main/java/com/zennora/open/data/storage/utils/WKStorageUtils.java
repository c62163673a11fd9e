/*
 * Reads the suffix of the current process name, and measures the bytes used by one database file
 * plus the shared-preference files whose names start with the backup-storage prefix.
 * getStorageUsedSpaceSize relies on getSpFiles for the preference part.
 */
package com.zennora.open.data.storage.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.zennora.open.data.log.WKLog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

public class WKStorageUtils {

    public static String getProcessSubName(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
            if (appProcessInfos == null || appProcessInfos.size() == 0) {
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
                if (appProcessInfo.pid == android.os.Process.myPid()) {
                    // Only a name with exactly one colon yields a suffix: app:push gives push. A
                    // main-process name without a colon, or a name with two colons, gives an empty
                    // string.
                    String[] arr = appProcessInfo.processName.split(":");
                    return arr.length == 2 ? arr[1] : "";
                }
            }
        } catch (Throwable e) {
            WKLog.e(e);
        }
        return "";
    }

    public static File[] getSpFiles(Context context) {
        File parent = context.getFilesDir();
        File sharedPrefsDir;
        if (parent != null && parent.exists()) {
            // shared_prefs sits beside the files directory under the app's data directory. The
            // fixed path is used only when the files directory is missing.
            sharedPrefsDir = new File(parent.getParentFile(), "shared_prefs");
        } else {
            sharedPrefsDir = new File("/data/data/" + context.getPackageName(), "shared_prefs");
        }
        if (!sharedPrefsDir.exists()) {
            WKLog.e("sp folder not exists");
            // Callers must handle null, which listFiles also returns when the directory cannot be
            // read.
            return null;
        }
        return sharedPrefsDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("__wk_backup_storage_");
            }
        });
    }

    public static long getStorageUsedSpaceSize(Context context, String dbFileName) {
        // 计算 db 文件与 sp 文件的总大小
        long sum = 0;
        // 获取 db
        File dbParentFile = context.getDatabasePath(dbFileName);
        if (dbParentFile != null && dbParentFile.exists()) {
            sum = sum + dbParentFile.length();
        }
        // 获取所有的 sp 文件的大小
        File[] spFileArray = getSpFiles(context);
        // A missing database or preference folder adds nothing, so the result is 0 when neither
        // exists.
        if (spFileArray != null) {
            for (File file : spFileArray) {
                sum = sum + file.length();
            }
        }
        return sum;
    }
}
