package com.bellevio.weather;

import com.bellevio.weather.db.AppDatabase;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import app.weather.text.PreferenceUtils;

import common.AppLifecycleTracker;
import common.AppResumeState;
import config.AppConfig;
import data.ShadowWeatherNativeManager;

/**
 * The app behind the licence check, for tests and tries only. WeatherApplication.onCreate stops
 * at the native licence check (the library is not in this tree); this runs the same start-up
 * steps without that check: the database, the lifecycle tracking, the SDKs once the privacy
 * guide is agreed, and the install time. Use it with {@link ShadowWeatherNativeManager}.
 */
public class WeatherTestApplication extends WeatherApplication {

    @Override
    public void onCreate() {
        FlowManager.init(FlowConfig.builder(this)
                .addDatabaseConfig(DatabaseConfig.builder(AppDatabase.class).databaseName("AppDatabase").build())
                .build());
        AppResumeState.getInstance().setPending(true);
        new AppLifecycleTracker().register(this, new AppLifecycleTracker.Callback() {
            @Override
            public void onFront() {
                AppConfig.isForeground = true;
            }

            @Override
            public void onBack() {
                AppResumeState.getInstance().setPending(true);
                AppConfig.isForeground = false;
            }
        });
        if (PreferenceUtils.getBoolean(this, "agreed_privacy_guide", false)) {
            initThirdSdks();
        }
        if (PreferenceUtils.getBoolean(this, "first_user", true)) {
            PreferenceUtils.putLong(this, "user_install_at", System.currentTimeMillis());
        }
    }
}
