package com.bellevio.weather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;

import java.util.concurrent.Callable;

import app.weather.text.DatabaseHelper;
import data.ShadowWeatherNativeManager;
import data.WeatherRepository;
import stub.server.ApiStandInServer;

/**
 * What the city, service and widget tests share: the API stand-in (one per run: ApiClient keeps
 * the first base URL), a fresh city cache for each test's new database, and waiting for replies.
 */
public final class CityTestSupport {

    private static ApiStandInServer server;

    public static void startServer() throws Exception {
        if (System.getProperty("stub.api.url") == null) {
            server = new ApiStandInServer(ApiStandInServer.DEFAULT_DATA, ShadowWeatherNativeManager.TEST_KEY, ShadowWeatherNativeManager.TEST_IV);
            System.setProperty("stub.api.url", server.start());
        }
        UserCity.setGpsCity(null);
        UserCity.setCities(null);
        UserCity.updateCities();
        WeatherRepository.weatherInfoMap.clear();
    }

    public static City saveCity(City city) {
        DatabaseHelper.getInstance().save(city);
        UserCity.updateCities();
        return city;
    }

    /** Runs the main looper until the condition holds (replies come back through it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
