package com.bellevio.weather;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;

import data.ShadowWeatherNativeManager;

/**
 * The app behind the licence check, for tests and tries only. WeatherApplication.onCreate stops
 * at the native licence check (the library is not in this tree); this runs the app's own start-up
 * steps before and after that check without it. Use it with {@link ShadowWeatherNativeManager}.
 */
public class WeatherTestApplication extends WeatherApplication {

    /**
     * Each test is a fresh process for the app: the statics an earlier test's application set (its
     * instance and context) are cleared before this one starts, and utilcode is handed this one (its
     * activity list would keep an earlier test's activities).
     */
    @Override
    protected void attachBaseContext(Context base) {
        try {
            // A field missing from WeatherApplication is a set-up error. It fails the start
            // instead of leaving an earlier test's instance or context in place.
            for (String name : new String[]{"instance", "appContext"}) {
                Field field = WeatherApplication.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
        // utilcode is handed this application only after the base context is attached.
        Utils.init(this);
    }

    @Override
    protected void initCore() {
        // Runs the steps from both sides of the licence check, before-auth first, with the check
        // itself left out.
        initBeforeAuth();
        initAfterAuth();
    }
}
