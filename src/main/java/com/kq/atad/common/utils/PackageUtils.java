/*
 * Small helpers that open system screens from any context (the uninstall prompt for a package,
 * Wi-Fi settings) and answer questions about installed apps and the current Wi-Fi network.
 */
package com.kq.atad.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public class PackageUtils {
    public static void uninstallApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // NEW_TASK lets a context that is not an activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }

    /** The connected Wi-Fi asks for a password (an open network is not safe); true off Wi-Fi or where the platform cannot report it. */
    public static boolean isNetworkSafe(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // Answers true with no Wi-Fi manager or connection info, with network id -1 (no network
        // joined), or below API level S, where getCurrentSecurityType does not exist.
        if (info == null || info.getNetworkId() == -1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        // Any security type other than open yields true.
        return info.getCurrentSecurityType() != WifiInfo.SECURITY_TYPE_OPEN;
    }
}
