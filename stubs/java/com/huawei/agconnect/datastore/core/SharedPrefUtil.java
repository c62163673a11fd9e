// Stand-in for the AppGallery Connect datastore's SharedPrefUtil (not served): typed values in
// the running application's SharedPreferences, one file per name.
package com.huawei.agconnect.datastore.core;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
    private static final SharedPrefUtil INSTANCE = new SharedPrefUtil();

    public static SharedPrefUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(String file) {
        return ActivityThread.currentApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * The crypto class is ignored here in both get and put, so values are stored and read as plain
     * SharedPreferences entries.
     */
    public Object get(String file, String key, Class<?> type, Object defValue, Class<?> crypto) {
        SharedPreferences prefs = prefs(file);
        if (!prefs.contains(key)) {
            return defValue;
        }
        if (type == Integer.class) {
            return prefs.getInt(key, 0);
        } else if (type == Long.class) {
            return prefs.getLong(key, 0L);
        } else if (type == Boolean.class) {
            return prefs.getBoolean(key, false);
        } else if (type == Float.class) {
            return prefs.getFloat(key, 0f);
        }
        return prefs.getString(key, null);
    }

    public void put(String file, String key, Class<?> type, Object value, Class<?> crypto) {
        SharedPreferences.Editor editor = prefs(file).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
