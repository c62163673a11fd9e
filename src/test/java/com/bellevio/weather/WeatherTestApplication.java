package com.bellevio.weather;

import data.ShadowWeatherNativeManager;

/**
 * The app behind the licence check, for tests and tries only. WeatherApplication.onCreate stops
 * at the native licence check (the library is not in this tree); this runs the app's own start-up
 * steps before and after that check without it. Use it with {@link ShadowWeatherNativeManager}.
 */
public class WeatherTestApplication extends WeatherApplication {

    @Override
    protected void initCore() {
        initBeforeAuth();
        initAfterAuth();
    }
}
