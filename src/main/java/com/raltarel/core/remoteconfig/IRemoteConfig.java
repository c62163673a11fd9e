package com.raltarel.core.remoteconfig;

import com.raltarel.core.BLConfig;

import java.util.HashMap;

/**
 * A config kept in step with a server, with resource files downloaded next to it.
 */
public interface IRemoteConfig extends BLConfig {

    /**
     * BLRemoteConfig forwards every call here; without an implementation its getters return their
     * defaults.
     */
    void asyncUpdate();

    boolean downloadResource(String res);

    byte[] readResource(String res, byte[] defaultValue);

    void reload();

    void reload(HashMap<String, Integer> updates);

    boolean writeResource(String res, byte[] data);
}
