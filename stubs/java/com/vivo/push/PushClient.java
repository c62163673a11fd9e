package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.util.VivoPushException;

/**
 * Stand-in for the vivo push client. There is no push server: turning push on answers state 0 on
 * the main thread and gives a registration id derived from the package, so the same install
 * always gets the same id; before initialize it answers state 101 and has no id.
 */
public class PushClient {
    private static PushClient instance;
    private final Context context;
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() throws VivoPushException {
        if (context.getPackageName() == null) {
            throw new VivoPushException("no package");
        }
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                listener.onStateChanged(101);
                return;
            }
            // Made locally from the package name, while vivo's push server assigns the real id.
            regId = "VIVO_" + Integer.toHexString(context.getPackageName().hashCode());
            listener.onStateChanged(0);
        });
    }

    public String getRegId() {
        return regId;
    }
}
