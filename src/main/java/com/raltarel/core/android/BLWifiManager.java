/*
 * Reads Wi-Fi state through the system WifiManager service, giving either the current connection
 * or the latest scan results. A missing service or any Throwable from the call is logged and turns
 * into a null result, so callers must handle null.
 */
package com.raltarel.core.android;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.raltarel.core.BLLog;

import java.util.List;

/**
 * Wifi相关
 * 需要  android.permission.ACCESS_WIFI_STATE 权限
 *
 */
public class BLWifiManager {

    /**
     * 获取当前wifi连接数据
     * @param c context
     * @return 当前wifi连接
     */
    public static WifiInfo getConnectionInfo(Context c) {
        // getSystemService can return null, so the result is checked before the cast to
        // WifiManager.
        Object is = c.getSystemService(Context.WIFI_SERVICE);
        if (is != null) {
            // Catching Throwable rather than Exception means even errors from the platform call
            // end in a logged null result instead of reaching the caller.
            try {
                return ((WifiManager)is).getConnectionInfo();
            } catch (Throwable e) {
                BLLog.e(e);
            }
        }
        return null;
    }

    /**
     * 获取扫描到的wifi
     * @param c context
     * @return
     */
    @SuppressWarnings("MissingPermission")
    public static List<ScanResult> getScanResults(Context c) {
        // Same null-service and catch-all pattern as getConnectionInfo, so a null list here can
        // mean no service or a failed call.
        Object is = c.getSystemService(Context.WIFI_SERVICE);
        if (is != null) {
            try {
                return ((WifiManager)is).getScanResults();
            } catch (Throwable e) {
                BLLog.e(e);
            }
        }
        return null;
    }
}
