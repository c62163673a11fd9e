/*
 * Writes to the Android log under one tag. Debug and info lines are filtered by a level, and error
 * lines are never filtered.
 */
package com.raltarel.core;

import android.util.Log;

/**
 * Logging of the framework under one tag. Level 1 logs everything, 2 drops debug lines, and a
 * higher level keeps only errors. A message with arguments is a String.format pattern.
 */
public class BLLog {

    /**
     * The default is 2, so info and error lines are written and debug lines are not.
     */
    private static int sLevel = 2;
    private static String sTag = "appara";

    public static void setLevel(int level) {
        sLevel = level;
    }

    public static void setTag(String tag) {
        if (tag != null && tag.length() > 0) {
            sTag = tag;
        }
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // Without arguments the message is logged as it is, so a literal '%' in it needs no
        // escaping.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }

    public static void d(String msg, Object... args) {
        if (sLevel <= 1) {
            Log.d(sTag, format(msg, args));
        }
    }

    public static void i(String msg, Object... args) {
        if (sLevel <= 2) {
            Log.i(sTag, format(msg, args));
        }
    }

    public static void e(String msg, Object... args) {
        Throwable t = null;
        // A trailing Throwable argument is also passed to Log.e so its stack trace is printed. It
        // still counts as a format argument.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            t = (Throwable) args[args.length - 1];
        }
        Log.e(sTag, format(msg, args), t);
    }

    public static void e(Throwable e) {
        Log.e(sTag, String.valueOf(e), e);
    }
}
