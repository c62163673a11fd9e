package com.tencent.beacon.event;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent beacon event reporter. There is no beacon server: events are kept in
 * memory once the reporter is initialised and has an app key; before that they are refused.
 */
public class UserAction {
    private static Context context;
    private static String appKey;
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void initUserAction(Context ctx) {
        context = ctx;
    }

    public static boolean onUserAction(String eventName, boolean isSucceed, long elapse, long size,
            Map<String, String> params, boolean isRealTime) {
        if (context == null || appKey == null || appKey.isEmpty()) {
            return false;
        }
        events.add(eventName + (params != null ? params : ""));
        return true;
    }
}
