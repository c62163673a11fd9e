package com.raltarel.core.android;

import android.content.Context;

import com.raltarel.core.BLConfig;
import com.raltarel.core.BLMemoryConfig;

import java.util.HashMap;

/**
 * Configs read once from JSON files in the app's assets and kept by name. A missing asset gives an
 * empty config, so every getter returns its default.
 */
public class BLConfigFactory {

    private static final HashMap<String, BLConfig> sAssetConfigs = new HashMap<String, BLConfig>();

    public static synchronized BLConfig getAssetConfig(Context context, String name) {
        // Cached for the life of the process. A missing asset caches an empty config too, so it is
        // never read again.
        BLConfig config = sAssetConfigs.get(name);
        if (config == null) {
            config = new BLMemoryConfig(BLUtils.readAssetAsString(context, name));
            sAssetConfigs.put(name, config);
        }
        return config;
    }
}
