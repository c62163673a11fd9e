package com.heytap.msp.mobad.api;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInitListener;

/**
 * Stand-in for the heytap (OPPO) mobad entry point: init records the app id and reports success.
 */
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        this.appId = appId;
        listener.onSuccess();
    }

    public boolean isInitialized() {
        return appId != null;
    }
}
