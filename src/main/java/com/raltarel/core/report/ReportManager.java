package com.raltarel.core.report;

import android.content.Context;

import com.raltarel.core.analytics.BLData;
import com.raltarel.core.android.BLNetwork;

import java.util.HashMap;

/**
 * Reports the framework's own events (module calls and init) through BLData.
 */
public class ReportManager {

    private static ReportManager singleton;

    private Context mContext;

    private ReportManager(Context context) {
        mContext = context;
    }

    public static ReportManager getSingleton() {
        // Null until initSingleton has run.
        return singleton;
    }

    public static ReportManager initSingleton(Context context) {
        if (singleton == null) {
            // Keeps the application context, so the process-wide instance never holds an activity.
            // Later calls ignore their context.
            singleton = new ReportManager(context.getApplicationContext());
        }
        return singleton;
    }

    /**
     * Sends eventId with the source, action and code as its values.
     */
    public void reportEvent(String source, String eventId, String action, int code) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("source", source);
        values.put("action", action);
        values.put("code", String.valueOf(code));
        // Every event carries the package name.
        values.put("pkg", mContext.getPackageName());
        BLData.onEvent(eventId, values);
    }

    /**
     * Sends eventId with the source, action and code, and the reason and url of a failure.
     */
    public void reportEvent(String source, String eventId, String action, int code, String reason, String url) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("source", source);
        values.put("action", action);
        values.put("code", String.valueOf(code));
        // HashMap accepts null, so a missing reason or url is sent as a null value.
        values.put("reason", reason);
        values.put("url", url);
        values.put("pkg", mContext.getPackageName());
        BLData.onEvent(eventId, values);
    }

    /**
     * Sends the network the page was loaded on (type and subtype) for the channel and page.
     */
    public void uploadNetworkInfo(String channel, String page) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("channel", channel);
        values.put("page", page);
        int[] info = BLNetwork.getCurrentNetworkInfo(mContext);
        // type and subtype are added only when the info has at least two entries; otherwise the
        // event goes without them.
        if (info != null && info.length > 1) {
            values.put("type", String.valueOf(info[0]));
            values.put("subtype", String.valueOf(info[1]));
        }
        BLData.onEvent("network", values);
    }
}
