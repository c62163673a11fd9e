package com.cyroza.engine.trash.loader;

import android.util.Log;

/**
 * Loads the trash engine's native library (turbojet). The library is not part of this build, so
 * loading fails and the engine answers every call with a failure code.
 */
public final class NativeLibLoader {
    /**
     * volatile so isLoaded, which is not synchronized, sees a load made on another thread.
     */
    private static volatile boolean loaded;

    private NativeLibLoader() {
    }

    public static synchronized boolean load(String version) {
        // After a success no load is tried again. After a failure, each call tries again.
        if (!loaded) {
            try {
                System.loadLibrary("turbojet");
                loaded = true;
            } catch (Throwable e) {
                Log.w("TrashEngine", "native library turbojet " + version + " not loaded: " + e);
            }
        }
        return loaded;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
