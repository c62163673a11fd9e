/*
 * Wraps the native library "weather" behind one lazily created shared instance. getInstance calls
 * initNativeLib with the application context and debug off, then publishes the instance.
 */
package com.bellevio.weather.manager;

import android.content.Context;

import com.bellevio.weather.WeatherApplication;

public class WeatherNativeManager {

    static {
        System.loadLibrary("weather");
    }

    /**
     * Volatile, so a thread that reads it outside the lock in getInstance sees a fully built
     * object.
     */
    private static volatile WeatherNativeManager instance;

    private static native void initNativeLib(Context context, boolean debug);
    public native int checkAuth();
    public native String getEncryptByKey(String key);
    public native String getUrlByKey(String key);

    public static WeatherNativeManager getInstance() {
        if (instance == null) {
            synchronized (WeatherNativeManager.class) {
                if (instance == null) {
                    // Runs inside the lock and before the assignment, so concurrent first callers
                    // initialize the native side once.
                    initNativeLib(WeatherApplication.getContext(), false);
                    instance = new WeatherNativeManager();
                }
            }
        }
        return instance;
    }

}
