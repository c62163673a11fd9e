package com.kq.atad.core.config;

import android.content.Context;

import com.google.gson.Gson;
import com.kq.atad.common.utils.Logger;
import com.kq.atad.core.context.AdContextProvider;

/**
 * Holds the ad SDK's config, set from its JSON and kept in the SDK's preferences; until one is set
 * there is none and the templates keep their layout defaults.
 */
public class AdConfigManager {
    private static final String PREFS = "mk_ad_config";
    private static final String KEY_CONFIG = "config";
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    /**
     * Volatile, so a config parsed on one thread is seen by readers on other threads.
     */
    private volatile AdConfig config;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The JSON is kept before parsing, so reload() reads it back even if it fails to parse.
     */
    public void setConfig(String json) {
        AdContextProvider.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_CONFIG, json).apply();
        parse(json);
    }

    /** Reads the kept config again, e.g. after another app's SDK told it changed. */
    public void reload() {
        parse(AdContextProvider.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_CONFIG, null));
    }

    private void parse(String json) {
        try {
            // Null JSON clears the config. Malformed JSON throws, is logged, and leaves the
            // previous config in place.
            config = json == null ? null : new Gson().fromJson(json, AdConfig.class);
        } catch (RuntimeException e) {
            Logger.log("ad config parse error " + e.getMessage());
        }
    }

    public AdConfig getConfig() {
        return config;
    }

    public boolean isReady() {
        return config != null;
    }

    /** The scan engines' native libraries are not part of this build. */
    public boolean isEngineSupport() {
        return false;
    }
}
