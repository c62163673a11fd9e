/*
 * Tells which scan a scene's scan type runs by comparing the string with MkAdParams enum constant
 * names. Each check is exact and case-sensitive, and a null or unknown string makes every check
 * false.
 */
package com.kq.atad.common.utils;

import com.kq.atad.common.constant.MkAdParams;

/**
 * Which scan a scene's scan type (a MkAdParams.RAD_AT_SOURCE or SCENE_TYPE_NAME) runs.
 */
public class ScanTypeUtils {
    public static boolean isAppSpeed(String scanType) {
        // The comparison is called on the constant's name, so a null scanType gives false instead
        // of throwing.
        return MkAdParams.RAD_AT_SOURCE.kill_back_app.name().equals(scanType);
    }

    public static boolean isDefaultScan(String scanType) {
        // Both the plain scan and the virus-update source run the default scan.
        return MkAdParams.RAD_AT_SOURCE.scan.name().equals(scanType)
                || MkAdParams.RAD_AT_SOURCE.update_virus.name().equals(scanType);
    }

    public static boolean isWifiSpeed(String scanType) {
        return MkAdParams.RAD_AT_SOURCE.wifi.name().equals(scanType);
    }

    public static boolean isClean(String scanType) {
        // Cache and uninstall_app sources both run the clean scan.
        return MkAdParams.RAD_AT_SOURCE.cache.name().equals(scanType)
                || MkAdParams.RAD_AT_SOURCE.uninstall_app.name().equals(scanType);
    }

    public static boolean isLogSpeed(String scanType) {
        return MkAdParams.RAD_AT_SOURCE.log_file.name().equals(scanType);
    }

    public static boolean isChargeSpeed(String scanType) {
        // Charge and battery are checked against scene type names, not scan sources.
        return MkAdParams.SCENE_TYPE_NAME.charge.name().equals(scanType);
    }

    public static boolean isBatterySpeed(String scanType) {
        return MkAdParams.SCENE_TYPE_NAME.battery.name().equals(scanType);
    }

    public static boolean isVolumeSpeed(String scanType) {
        return MkAdParams.RAD_AT_SOURCE.volume.name().equals(scanType);
    }

    public static boolean isBrightnessSpeed(String scanType) {
        return MkAdParams.RAD_AT_SOURCE.brightness.name().equals(scanType);
    }
}
