package com.bellevio.weather.config;

import android.text.TextUtils;

import app.account.RemoteConfigLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A switchable domain from the remote config of the same name (e.g. "sktq_service_backup"):
 * {"open": true, "targetDomain": "https://…/"}.
 */
public class DomainConfig {
    private boolean open;
    private String targetDomain;

    /**
     * Returns null when the config was never fetched or does not parse.
     */
    public static DomainConfig getConfigByKey(String key) {
        String json = RemoteConfigLoader.getConfig(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            DomainConfig config = new DomainConfig();
            config.open = object.optBoolean("open");
            config.targetDomain = object.optString("targetDomain", null);
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isOpen() {
        return open;
    }

    public String getTargetDomain() {
        return targetDomain;
    }
}
