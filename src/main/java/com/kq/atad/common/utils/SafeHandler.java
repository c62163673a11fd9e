package com.kq.atad.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its callback weakly, so a pending message cannot keep a closed
 * view alive; messages after the callback is gone are dropped.
 */
public class SafeHandler extends Handler {
    public interface Callback2 {
        void handleMessage(Message msg);
    }

    /**
     * Weak reference: the caller must keep the callback alive, for example as a field of the view.
     * An anonymous callback held nowhere else can be collected, and its messages are then dropped.
     */
    private final WeakReference<Callback2> callbackRef;

    public SafeHandler(Callback2 callback) {
        super(Looper.getMainLooper());
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback2 callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
