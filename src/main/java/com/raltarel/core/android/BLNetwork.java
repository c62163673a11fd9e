/*
 * Reports on the active network through ConnectivityManager. Each check treats a missing service
 * or no active network as disconnected.
 */
package com.raltarel.core.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network's state and type.
 */
public class BLNetwork {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = activeInfo(context);
        // Wi-Fi counts only when it is both the active network and connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * {type, subtype} of the active network, or null when there is none.
     */
    public static int[] getCurrentNetworkInfo(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null) {
            return null;
        }
        // Returns ConnectivityManager type and subtype codes. Unlike the checks above, this also
        // reports a network that is not connected.
        return new int[]{info.getType(), info.getSubtype()};
    }
}
