package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * Stand-in for the heytap (OPPO) push client. There is no push server: register answers
 * onRegister on the main thread with code 0 and a register id derived from the app key and the
 * package, so the same install always gets the same id.
 */
public class HeytapPushManager {
    private static boolean initialized;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (!initialized) {
            callback.onError(-1, "not initialised");
            return;
        }
        String registerId = "OPPO_" + Integer.toHexString((appKey + context.getPackageName()).hashCode());
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(0, registerId));
    }
}
