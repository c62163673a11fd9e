/*
 * Builds string maps of player and network details and sends them as BLData events; player events
 * are logged through BLLog first. reportPlayer is static and works without the singleton.
 * uploadNetworkInfo needs the instance made by initSingleton, which keeps the application context.
 */
package com.raltarel.video.report;

import android.content.Context;

import com.raltarel.core.BLLog;
import com.raltarel.core.analytics.BLData;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.android.BLTelephony;

import java.util.HashMap;

/**
 * Reports the video player's events (start, first frame, stop, errors, preloads) and, after a
 * network error, the state of the network, through BLData.
 */
public class ReportManager {

    private static ReportManager singleton;

    private Context mContext;

    private ReportManager(Context context) {
        mContext = context;
    }

    /**
     * Only the first call creates the instance, and contexts passed later are ignored. The
     * application context is kept, so the static field holds no activity.
     */
    public static ReportManager initSingleton(Context context) {
        if (singleton == null) {
            singleton = new ReportManager(context.getApplicationContext());
        }
        return singleton;
    }

    /**
     * Sends "player_<action>" for the player session with the code, message and extra.
     */
    public static void reportPlayer(String tag, String playerId, String action, int code,
            String msg, String extra) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("tag", tag);
        values.put("id", playerId);
        values.put("code", String.valueOf(code));
        values.put("msg", msg);
        values.put("extra", extra);
        BLLog.d("player %s %s", action, values);
        // The event name is the action with a prefix, so action "start" is sent as "player_start".
        BLData.onEvent("player_" + action, values);
    }

    public void uploadNetworkInfo(String tag, String playerId) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("tag", tag);
        values.put("id", playerId);
        int[] info = BLNetwork.getCurrentNetworkInfo(mContext);
        values.put("net", info != null ? info[0] + "_" + info[1] : "none");
        values.put("wifi", String.valueOf(BLNetwork.isWifiNetwork(mContext)));
        values.put("operator", BLTelephony.getNetOperator(mContext));
        BLData.onEvent("player_network", values);
    }
}
