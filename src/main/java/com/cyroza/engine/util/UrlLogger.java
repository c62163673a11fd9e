/*
 * Logs URL detector messages to Android's log, either under a fixed tag or under the caller's tag.
 */
package com.cyroza.engine.util;

import android.util.Log;

public final class UrlLogger {
    private static final String TAG = "UrlDetector";

    private UrlLogger() {
    }

    public static void printError(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void errorMessage(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * The format is applied with String.format, so a format that uses more placeholders than the
     * args supply throws before anything is logged.
     */
    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
