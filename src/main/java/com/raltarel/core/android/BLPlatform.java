/*
 * Reports the Android API level, device model and maker, the default locale, this app's version
 * and the battery level. The app-version methods share packageInfo and return 0 or "" when the
 * lookup fails.
 */
package com.raltarel.core.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Build;

import java.util.Locale;

/**
 * Facts about the device, the system and this app.
 */
public class BLPlatform {

    /**
     * True for API level 14 and above. The next two methods test 16 and 19.
     */
    public static boolean isIcecreamSandwich4_0OrLater() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isJellyBean4_1OrLater() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isKITKAT4_4OrLater() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static int getAndroidVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    public static String getDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : "";
    }

    public static int getStatusBarHeight(Context context) {
        return BLUtils.getStatusBarHeight(context);
    }

    /**
     * The battery level in percent, from the last battery broadcast; -1 when unknown.
     */
    public static int getBatteryCapacity(Context context) {
        // With a null receiver nothing is registered. The call only returns the last sticky
        // battery broadcast, or null.
        Intent battery = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // The scale defaults to 100, so a missing scale reads the level as a percent.
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 0 || scale <= 0) {
            return -1;
        }
        // Integer math truncates, e.g. level 45 of scale 50 gives 90, and 2 of 3 gives 66.
        return level * 100 / scale;
    }
}
