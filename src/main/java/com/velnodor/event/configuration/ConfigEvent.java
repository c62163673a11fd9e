/*
 * Immutable id and action pair. fromJson throws when "id" is missing and gives an empty action
 * when "action" is absent.
 */
package com.velnodor.event.configuration;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigEvent {
    public final String id;
    public final String action;

    public ConfigEvent(String id, String action) {
        this.id = id;
        this.action = action;
    }

    static ConfigEvent fromJson(JSONObject json) throws JSONException {
        return new ConfigEvent(json.getString("id"), json.optString("action"));
    }
}
