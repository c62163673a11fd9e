package com.tencent.gcloud.httpdns.report;

import java.util.Map;

/**
 * Stand-in for the Tencent gcloud HTTP DNS reporter. There is no report server: an event with a
 * name is accepted and counted, anything else is refused.
 */
public class GCloudCoreReporter {
    private static int reported;

    public static boolean reportEvent(int flag, String eventName, Map<String, String> params) {
        if (eventName == null || eventName.isEmpty()) {
            return false;
        }
        reported++;
        return true;
    }
}
