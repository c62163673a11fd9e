/*
 * Global opt-in switches, all false until a setter is called, that record whether IMEI, location
 * and Wi-Fi state may be used. Other code reads them through the is methods.
 */
package com.zennora.openapi.common;

public class WKPermissionConfig {

    private static boolean allowGrantIMEI = false;
    private static boolean allowGrantLocation = false;
    private static boolean allowGrantWifiState = false;

    public static void allowGrantIMEI(boolean allow) {
        allowGrantIMEI = allow;
    }

    public static void allowGrantLocation(boolean allow) {
        allowGrantLocation = allow;
    }

    public static void allowGrantWifiState(boolean allow) {
        allowGrantWifiState = allow;
    }

    public static boolean isAllowGrantIMEI() {
        return allowGrantIMEI;
    }

    public static boolean isAllowGrantLocation() {
        return allowGrantLocation;
    }

    public static boolean isallowGrantWifiState() {
        return allowGrantWifiState;
    }
}
