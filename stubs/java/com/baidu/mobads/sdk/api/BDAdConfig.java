package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Baidu mobads start-up settings; init() records that the SDK was started.
 */
public class BDAdConfig {
    private static BDAdConfig current;
    private String appName;
    private String appsid;
    private BDDialogParams dialogParams;

    /**
     * Here init only records this config as the current one, whereas the Baidu SDK's init starts
     * the ad SDK.
     */
    public void init() {
        current = this;
    }

    public static BDAdConfig getCurrent() {
        return current;
    }

    public String getAppsid() {
        return appsid;
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            config.dialogParams = params;
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }
}
