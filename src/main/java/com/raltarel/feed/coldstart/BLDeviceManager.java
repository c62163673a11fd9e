package com.raltarel.feed.coldstart;

import android.content.Context;

import com.raltarel.core.android.BLSettings;
import com.raltarel.feed.FeedApp;

/**
 * Tells a new user (the feed first ran on this device less than a day ago) from an old user whose
 * cold start has not been reported yet.
 */
public class BLDeviceManager {
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, one day.
     */
    private static final long NEW_USER_PERIOD = 24 * 3600 * 1000L;

    public static boolean isNewUser(Context context) {
        long firstInitTime = BLSettings.getLongValuePrivate(context, "feedsdk", "first_init_time", 0);
        // A stored 0 means no first-run time yet, which counts as new. First run 23 hours ago is
        // new; 25 hours ago is old.
        return firstInitTime == 0 || System.currentTimeMillis() - firstInitTime < NEW_USER_PERIOD;
    }

    public static boolean isColdStartOldUser(Context context) {
        return !isNewUser(context) && FeedApp.getOldUserColdStartTime(context) == 0;
    }
}
