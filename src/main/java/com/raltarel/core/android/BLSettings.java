/*
 * Reads and writes single values in SharedPreferences files opened with MODE_PRIVATE. The *Private
 * methods add "_private" to the file name, so they never see values that the plain methods wrote
 * under the same name. Getters return the default only when the key is absent.
 */
package com.raltarel.core.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in named SharedPreferences files. The *Private forms keep the value in a file of this
 * process only ("<name>_private"); the plain forms use the shared file of that name.
 */
public class BLSettings {

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences privatePrefs(Context context, String name) {
        // Uses the same mode as prefs, and only the file name differs, e.g. "user" becomes
        // "user_private".
        return context.getSharedPreferences(name + "_private", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValue(Context context, String name, String key, boolean defValue) {
        // A key saved under another type makes the SharedPreferences getter throw
        // ClassCastException instead of returning the default.
        return prefs(context, name).getBoolean(key, defValue);
    }

    public static void setBooleanValue(Context context, String name, String key, boolean value) {
        // apply saves in the background and reports nothing, so a failed write goes unnoticed.
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    public static String getStringValue(Context context, String name, String key, String defValue) {
        return prefs(context, name).getString(key, defValue);
    }

    public static void setStringValue(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }

    public static int getIntValuePrivate(Context context, String name, String key, int defValue) {
        return privatePrefs(context, name).getInt(key, defValue);
    }

    /**
     * Writes at once; true when the value was saved.
     */
    public static boolean setIntValuePrivate(Context context, String name, String key, int value) {
        // commit blocks until the file is written, unlike the apply used by the other setters.
        return privatePrefs(context, name).edit().putInt(key, value).commit();
    }

    public static long getLongValuePrivate(Context context, String name, String key, long defValue) {
        return privatePrefs(context, name).getLong(key, defValue);
    }

    public static void setLongValuePrivate(Context context, String name, String key, long value) {
        privatePrefs(context, name).edit().putLong(key, value).apply();
    }
}
