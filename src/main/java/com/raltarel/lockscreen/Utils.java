/*
 * Decides whether another app should stop this one from showing its lock screen, and queries other
 * apps' content providers for their lock state. Blocking is found in two passes over lists from
 * LockScreenConfig: first by an app being installed, then by its provider reporting a live lock
 * screen. Provider queries fail soft, returning false on any exception.
 */
package com.raltarel.lockscreen;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPackageManager;

import org.json.JSONArray;

public class Utils {

    /**
     * The authority is built as the package name plus ".lockscreen.provider". A missing provider
     * or a null reply gives false.
     */
    private static boolean checkLockScreenAlive(Context context, String pkg) {
        try {
            Uri uri = Uri.parse("content://" + pkg + ".lockscreen.provider");
            Bundle data = context.getContentResolver().call(uri, "isLockScreenAlive", null, null);
            if (data != null) {
                return data.getBoolean("alive", false);
            }
        } catch (Exception e) {
            BLLog.e("ex:" + e.getMessage());
        }
        return false;
    }

    /**
     * If the key is absent the answer defaults to true, while a null reply or any exception gives
     * false.
     */
    public static boolean isWifiLockScreenOn(Context context) {
        try {
            Bundle params = new Bundle();
            params.putString("KEY_CALL_PACKAGE_NAME", context.getPackageName());
            Uri uri = Uri.parse("content://com.elbebex.pseudo.provider");
            Bundle data = context.getContentResolver().call(uri, "getPseudoLockState", null, params);
            boolean result = data.getBoolean("KEY_PSEUDO_LOCK_STATE", true);
            return result;
        } catch (Exception e) {
            BLLog.e("ex:" + e.getMessage());
        }
        return false;
    }

    /**
     * Returns the first blocking package, or null when none blocks or an exception occurs.
     * Example: installed list [a, b] with only b installed returns b without checking the provider
     * list.
     */
    public static String hasLockScreenBlock(Context context) {
        String packageName = context.getPackageName();
        JSONArray pluginPackages;
        try {
            pluginPackages = LockScreenConfig.getLockScreenBlockInstalled();
            if (pluginPackages != null && pluginPackages.length() > 0) {
                for (int i = 0; i < pluginPackages.length(); i++) {
                    String pkg = pluginPackages.optString(i);
                    // This app's own package is skipped in both passes, so it never blocks itself.
                    if (packageName.equals(pkg)) {
                        continue;
                    }
                    boolean installed = BLPackageManager.isAppInstalled(context, pkg);
                    BLLog.d("pkg:%s install:%s", pkg, installed);
                    if (installed) {
                        return pkg;
                    }
                }
            }
            pluginPackages = LockScreenConfig.getLockScreenBlockProvider();
            if (pluginPackages != null && pluginPackages.length() > 0) {
                for (int i = 0; i < pluginPackages.length(); i++) {
                    String pkg = pluginPackages.optString(i);
                    if (packageName.equals(pkg)) {
                        continue;
                    }
                    boolean alive = checkLockScreenAlive(context, pkg);
                    BLLog.d("pkg:%s alive:%s", pkg, alive);
                    if (alive) {
                        return pkg;
                    }
                }
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
        return null;
    }
}
