package com.bellevio.weather.config;

import android.text.TextUtils;

import app.account.RemoteConfigLoader;

/**
 * Location settings from the remote config "sktq_location".
 */
public class LocationConfig {

    /**
     * Returns null when the config was never fetched.
     */
    public static LocationConfig getConfig() {
        String json = RemoteConfigLoader.getConfig("sktq_location");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new LocationConfig();
    }
}
