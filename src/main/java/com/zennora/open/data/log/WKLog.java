/*
 * Static logging front end that writes every message under one fixed tag, expanding printf-style
 * arguments first. Each level has variants with and without a Throwable.
 */
package com.zennora.open.data.log;

import android.util.Log;

public final class WKLog {
    private static final String TAG = "WKData";

    private static String format(String msg, Object... args) {
        // No arguments means no formatting, so a message with a literal % logs as is. A null
        // message logs as "null", and a pattern that fails to format falls back to the raw
        // message.
        if (msg == null || args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void d(Throwable e, String msg, Object... args) {
        Log.d(TAG, format(msg, args), e);
    }

    public static void w(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void w(Throwable e, String msg, Object... args) {
        Log.w(TAG, format(msg, args), e);
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void e(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void e(Throwable e, String msg, Object... args) {
        Log.e(TAG, format(msg, args), e);
    }

    /**
     * The wtf variants log at error level through Log.e.
     */
    public static void wtf(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void wtf(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void wtf(Throwable e, String msg, Object... args) {
        Log.e(TAG, format(msg, args), e);
    }
}
