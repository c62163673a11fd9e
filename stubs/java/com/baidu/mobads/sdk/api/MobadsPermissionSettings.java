package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu mobads permission switches: keeps what the app allows.
 */
public class MobadsPermissionSettings {
    /**
     * These switches are only stored here and nothing reads them, whereas the Baidu SDK follows
     * them when it collects data.
     */
    private static boolean readDeviceID;
    private static boolean location;
    private static boolean storage;
    private static boolean appList;

    public static void setPermissionReadDeviceID(boolean value) {
        readDeviceID = value;
    }

    public static void setPermissionLocation(boolean value) {
        location = value;
    }

    public static void setPermissionStorage(boolean value) {
        storage = value;
    }

    public static void setPermissionAppList(boolean value) {
        appList = value;
    }
}
