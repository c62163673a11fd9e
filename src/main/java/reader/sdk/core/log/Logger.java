/*
 * Writes to the platform log under one tag; every method except error stays silent until enabled
 * is set to true.
 */
package reader.sdk.core.log;

import android.util.Log;

import java.util.Arrays;

public class Logger {
    private static final String TAG = "WebReader";
    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void logFormat(String format, String arg) {
        if (enabled) {
            // Every "{}" takes the same argument; e.g. "page {} of {}" with "3" gives "page 3 of
            // 3".
            Log.i(TAG, format.replace("{}", arg));
        }
    }

    public static void debug(String msg, Object... args) {
        if (enabled) {
            Log.d(TAG, args.length == 0 ? msg : msg + Arrays.toString(args));
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
