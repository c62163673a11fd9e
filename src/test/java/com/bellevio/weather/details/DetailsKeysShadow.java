package com.bellevio.weather.details;

import android.content.Context;

import com.bellevio.weather.manager.WeatherNativeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Field;

import data.ShadowWeatherNativeManager;

/**
 * The protocol key and IV of the test's own API stand-in, as data's shadow gives them. A shadow
 * of its own keeps the detail screen tests in their own sandbox, where Retrofit, built while the
 * VM name reads "Dalvik", answers on the main looper as on a device. The manager's singleton is
 * dropped before and after each test, so no test meets an instance shadowed by another's shadow.
 */
@Implements(WeatherNativeManager.class)
public class DetailsKeysShadow {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void initNativeLib(Context context, boolean debug) {
    }

    @Implementation
    protected String getEncryptByKey(String key) {
        if ("AES_PKCS7_KEY".equals(key)) {
            return ShadowWeatherNativeManager.TEST_KEY;
        }
        return "AES_PKCS7_IV".equals(key) ? ShadowWeatherNativeManager.TEST_IV : null;
    }

    @Resetter
    public static void forgetInstance() {
        try {
            Field instance = WeatherNativeManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
