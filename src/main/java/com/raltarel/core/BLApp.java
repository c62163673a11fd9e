package com.raltarel.core;

import android.content.res.Configuration;

/**
 * A module registered with MsgApplication. The host forwards its application lifecycle to every
 * module; other modules reach it by name through call.
 */
public interface BLApp {

    Object call(String method, Object... args);

    BLConfig getConfig();

    BLApp init(Object... args);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onLowMemory();

    void onTerminate();

    void onTrimMemory(int level);
}
