/*
 * Process-wide store mapping event ids to actions in a private SharedPreferences file, built from
 * the application context on the first getInstance. Writes are committed synchronously.
 */
package com.velnodor.event.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class ConfigManager {
    private static final String EVENTS = "wfc_event_config_events";
    private static ConfigManager instance;
    private final SharedPreferences preferences;

    private ConfigManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(EVENTS, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    public int addEvents(List<ConfigEvent> events) {
        int count = 0;
        SharedPreferences.Editor editor = preferences.edit();
        for (ConfigEvent event : events) {
            // Entries are checked against the stored values, not against earlier entries in the
            // same batch. With a=x stored, events a=x and b=y write only b and return 1. A
            // repeated id in one batch counts twice, and its last action wins.
            if (!event.action.equals(preferences.getString(event.id, null))) {
                editor.putString(event.id, event.action);
                count++;
            }
        }
        editor.commit();
        return count;
    }

    public void removeEvents(List<ConfigEvent> events) {
        SharedPreferences.Editor editor = preferences.edit();
        for (ConfigEvent event : events) {
            editor.remove(event.id);
        }
        editor.commit();
    }

    public String getAction(String id) {
        return preferences.getString(id, null);
    }
}
