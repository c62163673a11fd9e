package com.raltarel.feed.coldstart;

import android.content.Context;

import org.json.JSONArray;

/**
 * Gender guess sent with the cold-start info: 0 unknown. Nothing on the device tells it, so the
 * guess stays unknown whatever apps are listed.
 */
public class BLSexManager {

    public static int prediction(Context context, JSONArray apps) {
        // Neither the context nor apps is read, so callers always get 0.
        return 0;
    }
}
