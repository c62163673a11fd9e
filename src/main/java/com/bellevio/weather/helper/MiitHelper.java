package com.bellevio.weather.helper;

import android.content.Context;

import app.weather.text.PreferenceUtils;
import ouid.OuidManager;

/**
 * Reads the device's advertising ID once the privacy guide is agreed and keeps it under
 * "android_oaid", where the request headers read it.
 */
public class MiitHelper {

    private final MiitCallback callback;

    public MiitHelper(MiitCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs synchronously on the calling thread. When the ID is not enabled, an empty string is
     * stored, replacing any earlier value.
     */
    public void getDeviceIds(Context context) {
        OuidManager.init(context);
        String oaid = OuidManager.isEnabled() ? OuidManager.getOuid(context) : "";
        PreferenceUtils.putString(context, "android_oaid", oaid);
        // The callback gets the stored value on every call, including the empty one.
        callback.onLogMessage("oaid: " + oaid);
    }

    public interface MiitCallback {
        void onLogMessage(String msg);
    }
}
