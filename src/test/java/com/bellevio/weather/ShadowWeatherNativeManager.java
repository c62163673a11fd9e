package com.bellevio.weather;

import android.content.Context;

import com.bellevio.weather.manager.WeatherNativeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of the native library's keys: it gives the test's own values (for the stand-ins
 * only, never for the product's servers). checkAuth has no shadow: the licence check is never
 * passed; {@link WeatherTestApplication} starts behind it instead. Needs the manager and
 * WeatherApplication instrumented ({@code instrumentedPackages = {"com.bellevio.weather.manager",
 * "com.bellevio.weather.WeatherApplication"}}), which also makes their System.loadLibrary calls
 * no-ops.
 */
@Implements(WeatherNativeManager.class)
public class ShadowWeatherNativeManager {
    public static final String AES_KEY = "0123456789abcdef";
    public static final String AES_IV = "fedcba9876543210";
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void initNativeLib(Context context, boolean debug) {
    }

    @Implementation
    protected String getEncryptByKey(String key) {
        if ("AES_PKCS7_KEY".equals(key)) {
            return AES_KEY;
        }
        if ("AES_PKCS7_IV".equals(key)) {
            return AES_IV;
        }
        return "test-" + key.toLowerCase();
    }
}
