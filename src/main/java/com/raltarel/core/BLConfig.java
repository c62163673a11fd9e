package com.raltarel.core;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Key-value configuration. Getters return the default for a missing key; setters report whether
 * the value was stored.
 */
public interface BLConfig {

    boolean clear();

    boolean commit();

    boolean contains(String name);

    boolean getBoolean(String name, boolean defVal);

    float getFloat(String name, float defVal);

    int getInt(String name, int defVal);

    JSONArray getJSONArray(String name);

    JSONObject getJSONObject(String name);

    long getLong(String name, long defVal);

    String getString(String name, String defVal);

    Set<String> keySet();

    Object remove(String name);

    boolean setBoolean(String name, boolean value);

    boolean setFloat(String name, float value);

    boolean setInt(String name, int value);

    boolean setJSONArray(String name, JSONArray value);

    boolean setJSONObject(String name, JSONObject value);

    boolean setLong(String name, long value);

    boolean setString(String name, String value);
}
