package com.bellevio.weather.config;

import android.text.TextUtils;

import app.account.RemoteConfigLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * New-user ad settings from the remote config "sktq_new_user_ad": "adPercent" is a list of
 * [max days since install, percent of ads shown] pairs.
 */
public class UserAdConfig {
    private int[][] adPercent;

    /**
     * Returns null when the config was never fetched or does not parse.
     */
    public static UserAdConfig get() {
        String json = RemoteConfigLoader.getConfig("sktq_new_user_ad");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A config without "adPercent" still returns an object, but getAdPercent then gives
            // null.
            JSONArray pairs = new JSONObject(json).optJSONArray("adPercent");
            UserAdConfig config = new UserAdConfig();
            if (pairs != null) {
                config.adPercent = new int[pairs.length()][];
                for (int i = 0; i < pairs.length(); i++) {
                    JSONArray pair = pairs.getJSONArray(i);
                    // Each pair needs two numbers at its start, and extra elements are ignored. A
                    // short pair or a non-number throws, and the whole config becomes null.
                    config.adPercent[i] = new int[]{pair.getInt(0), pair.getInt(1)};
                }
            }
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    public int[][] getAdPercent() {
        return adPercent;
    }
}
