/*
 * Keeps a configuration in memory as one org.json JSONObject and reads and writes typed values by
 * name. Every getter first calls contains, so a null or absent name gives the default (or null)
 * without touching the object. A present value of the wrong kind falls back to the default through
 * org.json's opt methods. Every setter goes through put, which reports a JSONException as false.
 * The object is protected so that a subclass can persist it in its own commit.
 */
package com.raltarel.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A BLConfig held in memory as one JSONObject. It starts from JSON text or an object; text that
 * does not parse, or a null object, gives an empty config. commit keeps nothing beyond memory.
 */
public class BLMemoryConfig implements BLConfig {

    /**
     * Never null: both constructors and clear set it to an empty object rather than leaving it
     * null.
     */
    protected JSONObject json;

    public BLMemoryConfig(String text) {
        json = parse(text);
    }

    public BLMemoryConfig(JSONObject object) {
        json = object != null ? object : new JSONObject();
    }

    protected static JSONObject parse(String text) {
        // Null or empty text skips parsing. Malformed text is logged and also ends in an empty
        // object.
        if (text != null && text.length() > 0) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
        return new JSONObject();
    }

    @Override
    public boolean clear() {
        // Replaces the object rather than emptying it, so a JSONObject passed earlier to the
        // constructor keeps its contents.
        json = new JSONObject();
        return true;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public boolean contains(String name) {
        return name != null && json.has(name);
    }

    @Override
    public boolean getBoolean(String name, boolean defVal) {
        return contains(name) ? json.optBoolean(name, defVal) : defVal;
    }

    @Override
    public float getFloat(String name, float defVal) {
        // The value is stored as a double and narrowed on read, so a float set with setFloat comes
        // back unchanged, e.g. 0.1f stays 0.1f.
        return contains(name) ? (float) json.optDouble(name, defVal) : defVal;
    }

    @Override
    public int getInt(String name, int defVal) {
        return contains(name) ? json.optInt(name, defVal) : defVal;
    }

    @Override
    public JSONArray getJSONArray(String name) {
        return contains(name) ? json.optJSONArray(name) : null;
    }

    @Override
    public JSONObject getJSONObject(String name) {
        return contains(name) ? json.optJSONObject(name) : null;
    }

    @Override
    public long getLong(String name, long defVal) {
        return contains(name) ? json.optLong(name, defVal) : defVal;
    }

    @Override
    public String getString(String name, String defVal) {
        return contains(name) ? json.optString(name, defVal) : defVal;
    }

    @Override
    public Set<String> keySet() {
        // The keys are copied into a new set, so changing the result does not change the config.
        Set<String> keys = new HashSet<String>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        return keys;
    }

    @Override
    public Object remove(String name) {
        return name != null ? json.remove(name) : null;
    }

    protected boolean put(String name, Object value) {
        try {
            // org.json removes the key when the value is null, so setString(name, null) deletes
            // the entry.
            json.put(name, value);
            return true;
        } catch (JSONException e) {
            BLLog.e(e);
            return false;
        }
    }

    @Override
    public boolean setBoolean(String name, boolean value) {
        return put(name, value);
    }

    @Override
    public boolean setFloat(String name, float value) {
        return put(name, (double) value);
    }

    @Override
    public boolean setInt(String name, int value) {
        return put(name, value);
    }

    @Override
    public boolean setJSONArray(String name, JSONArray value) {
        return put(name, value);
    }

    @Override
    public boolean setJSONObject(String name, JSONObject value) {
        return put(name, value);
    }

    @Override
    public boolean setLong(String name, long value) {
        return put(name, value);
    }

    @Override
    public boolean setString(String name, String value) {
        return put(name, value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
