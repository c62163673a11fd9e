package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for the GDT (com.qq.e) entry point: remembers the app id; its ads answer no ad.
 */
public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static String getAppId() {
        return appId;
    }
}
