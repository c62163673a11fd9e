/*
 * Forwards every remote config and config call to one implementation held by a shared singleton,
 * so code can use the config before the host provides one. Each method reads the implementation
 * field again on every call, so a later setImpl redirects all following calls and setImpl(null)
 * restores the default answers. Without an implementation, void operations do nothing and boolean
 * operations return false. The typed getters return the caller's default, the JSON getters and
 * remove return null, and keySet is empty.
 */
package com.raltarel.core.remoteconfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide entry to the remote config the host set with setImpl. Until one is set, every
 * getter returns its default and every change is refused.
 */
public class BLRemoteConfig implements IRemoteConfig {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final BLRemoteConfig sInstance = new BLRemoteConfig();

    private IRemoteConfig mImpl;

    public static BLRemoteConfig getInstance() {
        return sInstance;
    }

    public void setImpl(IRemoteConfig impl) {
        // Replaces any implementation that was set before.
        mImpl = impl;
    }

    @Override
    public void asyncUpdate() {
        if (mImpl != null) {
            mImpl.asyncUpdate();
        }
    }

    @Override
    public boolean downloadResource(String res) {
        // The && stops at the null check, so no download is attempted without an implementation.
        return mImpl != null && mImpl.downloadResource(res);
    }

    @Override
    public byte[] readResource(String res, byte[] defaultValue) {
        // The default is also passed to the implementation, which then applies its own fallback.
        return mImpl != null ? mImpl.readResource(res, defaultValue) : defaultValue;
    }

    @Override
    public void reload() {
        if (mImpl != null) {
            mImpl.reload();
        }
    }

    @Override
    public void reload(HashMap<String, Integer> updates) {
        if (mImpl != null) {
            mImpl.reload(updates);
        }
    }

    @Override
    public boolean writeResource(String res, byte[] data) {
        return mImpl != null && mImpl.writeResource(res, data);
    }

    @Override
    public boolean clear() {
        return mImpl != null && mImpl.clear();
    }

    @Override
    public boolean commit() {
        return mImpl != null && mImpl.commit();
    }

    @Override
    public boolean contains(String name) {
        return mImpl != null && mImpl.contains(name);
    }

    @Override
    public boolean getBoolean(String name, boolean defVal) {
        return mImpl != null ? mImpl.getBoolean(name, defVal) : defVal;
    }

    @Override
    public float getFloat(String name, float defVal) {
        return mImpl != null ? mImpl.getFloat(name, defVal) : defVal;
    }

    @Override
    public int getInt(String name, int defVal) {
        return mImpl != null ? mImpl.getInt(name, defVal) : defVal;
    }

    @Override
    public JSONArray getJSONArray(String name) {
        // The JSON getters take no default, so without an implementation the caller gets null.
        return mImpl != null ? mImpl.getJSONArray(name) : null;
    }

    @Override
    public JSONObject getJSONObject(String name) {
        return mImpl != null ? mImpl.getJSONObject(name) : null;
    }

    @Override
    public long getLong(String name, long defVal) {
        return mImpl != null ? mImpl.getLong(name, defVal) : defVal;
    }

    @Override
    public String getString(String name, String defVal) {
        return mImpl != null ? mImpl.getString(name, defVal) : defVal;
    }

    @Override
    public Set<String> keySet() {
        // An empty set rather than null lets callers iterate the keys without a check.
        return mImpl != null ? mImpl.keySet() : Collections.<String>emptySet();
    }

    @Override
    public Object remove(String name) {
        return mImpl != null ? mImpl.remove(name) : null;
    }

    @Override
    public boolean setBoolean(String name, boolean value) {
        // False without an implementation means nothing was stored; otherwise the result is
        // whatever the implementation reports.
        return mImpl != null && mImpl.setBoolean(name, value);
    }

    @Override
    public boolean setFloat(String name, float value) {
        return mImpl != null && mImpl.setFloat(name, value);
    }

    @Override
    public boolean setInt(String name, int value) {
        return mImpl != null && mImpl.setInt(name, value);
    }

    @Override
    public boolean setJSONArray(String name, JSONArray value) {
        return mImpl != null && mImpl.setJSONArray(name, value);
    }

    @Override
    public boolean setJSONObject(String name, JSONObject value) {
        return mImpl != null && mImpl.setJSONObject(name, value);
    }

    @Override
    public boolean setLong(String name, long value) {
        return mImpl != null && mImpl.setLong(name, value);
    }

    @Override
    public boolean setString(String name, String value) {
        return mImpl != null && mImpl.setString(name, value);
    }
}
