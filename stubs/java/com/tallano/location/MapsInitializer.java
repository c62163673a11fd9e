package com.tallano.location;

import android.content.Context;

/**
 * Stand-in for the Wz map/location privacy switches: the client locates only once the privacy
 * text was shown and agreed.
 */
public class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }
}
