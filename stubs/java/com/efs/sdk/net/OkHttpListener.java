package com.efs.sdk.net;

import okhttp3.EventListener;

/**
 * Stand-in for the efs (umeng APM) network event listener: it collects nothing.
 */
public class OkHttpListener extends EventListener {

    public static EventListener.Factory get() {
        return call -> new OkHttpListener();
    }
}
