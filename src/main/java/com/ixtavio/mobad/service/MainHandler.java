/*
 * Shares one Handler bound to the main looper, so work posted from any thread runs on the main
 * thread.
 */
package com.ixtavio.mobad.service;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }

    /**
     * Even with a delay of 0 the runnable is queued behind pending messages and never runs inline
     * in the caller.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
