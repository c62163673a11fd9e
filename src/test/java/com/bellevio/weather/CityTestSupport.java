package com.bellevio.weather;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.db.model.WeatherStore;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import app.util.ApiClient;
import app.weather.text.DatabaseHelper;
import data.TestApiServer;
import data.WeatherRepository;

/**
 * What the city, service and widget tests share: the API stand-in (data.TestApiServer's one), a
 * fresh city cache and selection for each test's new database, the stand-in's weather cached for
 * a city, waiting for replies, and WeChat's answers.
 */
public final class CityTestSupport {

    /**
     * Clears UserCity's and WeatherRepository's static state, so one test's cities do not leak
     * into the next test's fresh database.
     */
    public static void startServer() throws Exception {
        TestApiServer.get();
        UserCity.setGpsCity(null);
        UserCity.setCities(null);
        // mSelectCity is a private static field: it is cleared by reflection with a null target.
        Field selected = UserCity.class.getDeclaredField("mSelectCity");
        selected.setAccessible(true);
        selected.set(null, null);
        // Reloads UserCity's cache from the database, which is now its only source.
        UserCity.updateCities();
        WeatherRepository.weatherInfoMap.clear();
    }

    public static City saveCity(City city) {
        DatabaseHelper.getInstance().save(city);
        // UserCity's cache sees the new row only after this reload.
        UserCity.updateCities();
        return city;
    }

    /** The city's weather as the API stand-in computes it, stored as the app caches it. */
    public static WeatherInfo cacheWeather(City city) throws Exception {
        // The city must have a code and, since the store is keyed by its id, must already be
        // saved.
        WeatherInfo info = ApiClient.getInstance().getApiService().getWeatherInfo(city.getCode()).execute().body().getResult();
        WeatherStore store = new WeatherStore();
        store.setCityId(city.getId());
        store.setWeatherInfo(new Gson().toJson(info));
        DatabaseHelper.getInstance().save(store);
        return info;
    }

    /** Runs the main looper until the condition holds (replies come back through it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks the condition first, then sleeps 20 ms and idles the main looper between checks,
        // giving up after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The intent WeChat opens the app's wxapi.WXEntryActivity with to give its answer (sent through
     * the SDK's own channel; WeChat itself is not installed here).
     */
    public static Intent weChatAnswer(BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response is serialized into the bundle that the SDK's receiving side reads back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Robolectric only records the started activity; this returns that intent, or null if none
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
