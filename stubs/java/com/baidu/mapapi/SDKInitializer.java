package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map start-up. As the real one, it refuses to start before privacy
 * consent is given.
 */
public class SDKInitializer {
    private static boolean agreePrivacy;
    private static CoordType coordType = CoordType.BD09LL;
    private static boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("privacy consent not given");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
