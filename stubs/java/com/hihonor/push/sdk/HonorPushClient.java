package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the hihonor push client: only devices made by Honor support it.
 */
public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private boolean initialized;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void init(Context context, boolean autoInitToken) {
        initialized = true;
    }
}
