package com.bellevio.weather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.db.model.WeatherStore;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import app.util.ApiClient;
import app.weather.text.DatabaseHelper;
import data.TestApiServer;
import data.WeatherRepository;

/**
 * What the city, service and widget tests share: the API stand-in (data.TestApiServer's one), a
 * fresh city cache for each test's new database, the stand-in's weather cached for a city, and
 * waiting for replies.
 */
public final class CityTestSupport {

    public static void startServer() throws Exception {
        TestApiServer.get();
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

    /** The city's weather as the API stand-in computes it, stored as the app caches it. */
    public static WeatherInfo cacheWeather(City city) throws Exception {
        WeatherInfo info = ApiClient.getInstance().getApiService().getWeatherInfo(city.getCode()).execute().body().getResult();
        WeatherStore store = new WeatherStore();
        store.setCityId(city.getId());
        store.setWeatherInfo(new Gson().toJson(info));
        DatabaseHelper.getInstance().save(store);
        return info;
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
