/*
 * Writes info and debug messages to the Android log under one fixed tag, so all the SDK's lines
 * can be filtered together.
 */
package com.kq.atad.common.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "MkAd";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
