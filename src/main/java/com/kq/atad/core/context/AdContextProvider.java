package com.kq.atad.core.context;

import android.app.ActivityThread;
import android.content.Context;

/**
 * The application context the ad SDK works in.
 */
public class AdContextProvider {
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
