/*
 * setUp resets the shared static state. Each test saves cities, caches their weather with
 * cacheWeather, and hosts a presenter on a bare Activity built from an intent that carries the
 * lookup extras. It then reads the presenter's getters. When a presenter has to ask for weather,
 * the queued WeatherIntentService intent is taken and its action checked.
 */
package com.bellevio.weather.details;

import static com.bellevio.weather.CityTestSupport.cacheWeather;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.service.WeatherIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import app.presenter.ForecastPresenter;
import app.presenter.WeatherAlarmPresenter;
import app.presenter.WeatherPresenter;
import app.util.DateUtils;
import app.weather.text.DatabaseHelper;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;
import data.WeatherRepository;

/**
 * The day detail, forecast and warning presenters over weather the API stand-in served and the
 * database holds, and each one's request for fresh weather when nothing is cached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class DetailPresentersTest {

    @Before
    public void setUp() throws Exception {
        ShadowWeatherNativeManager.forgetInstance();
        // The shared server must exist before cacheWeather runs, because cacheWeather fetches
        // through ApiClient.
        TestApiServer.get();
        UserCity.setGpsCity(null);
        // The city lists and the weather map are static, so they are cleared to keep one test's
        // cities out of the next one.
        UserCity.setCities(null);
        WeatherRepository.weatherInfoMap.clear();
    }

    private static City saveCity(String code, String name, boolean gps) {
        City city = new City(code, name, name, name, gps);
        DatabaseHelper.getInstance().save(city);
        return city;
    }

    private static Activity host(Intent intent) {
        // The activity is only built, not set up; the presenters read the extras of its intent.
        return Robolectric.buildActivity(Activity.class, intent).get();
    }

    private static String nextServiceAction() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WeatherIntentService.class.getName(), started.getComponent().getClassName());
        return started.getAction();
    }

    @Test
    public void dayDetailTakesTodaysForecastComfortAndHoursAndRelocatesAGpsCity() throws Exception {
        City city = saveCity("101020100", "上海", true);
        WeatherInfo info = cacheWeather(city);
        AtomicBoolean shown = new AtomicBoolean();
        // The second argument is the view callback; the flag records that init reached it.
        WeatherPresenter presenter = new WeatherPresenter(host(new Intent().putExtra("cityId", city.getId())), () -> shown.set(true));
        presenter.init();

        assertTrue(shown.get());
        assertEquals(info.getWeather().getTemp(), presenter.getWeather().getTemp());
        // Today's forecast is matched by calendar day, because its date and the current time
        // differ within the day.
        assertTrue(DateUtils.isSameDay(presenter.getForecast().getDate(), Calendar.getInstance().getTime()));
        assertEquals("comf", presenter.getLifeStyle().getType());
        assertEquals(24, presenter.getHourlyWeathers().size());

        presenter.relocate();
        // For a GPS city, relocate queues a location request, LOC.REQUEST, rather than the plain
        // REQUEST action checked in the warnings test.
        assertEquals("com.bellevio.farm.weather.service.action.LOC.REQUEST", nextServiceAction());
    }

    @Test
    public void forecastFallsBackToTheGpsCityAndReadsTheAskedDay() throws Exception {
        City gps = saveCity("101280101", "广州", true);
        cacheWeather(gps);
        // The cid matches no saved city's code, so the presenter falls back to the saved GPS city,
        // 广州. weatherDate is read as a yyyy-MM-dd date.
        ForecastPresenter presenter = new ForecastPresenter(host(new Intent().putExtra("cid", "000000000").putExtra("weatherDate", "2026-01-31")), () -> { });
        presenter.start();

        assertEquals("101280101", presenter.getCity().getCode());
        assertEquals("2026-01-31", DateUtils.formatDate(presenter.getWeatherDate(), "yyyy-MM-dd"));
        assertEquals(15, presenter.getForecasts().size());
    }

    @Test
    public void warningsOfACityComeFromItsCacheOrItsWeatherIsRequested() throws Exception {
        City beijing = saveCity("101010100", "北京", false);
        cacheWeather(beijing);
        WeatherAlarmPresenter presenter = new WeatherAlarmPresenter(host(new Intent().putExtra("cid", "101010100")), () -> { });
        presenter.start();
        assertEquals(1, presenter.getAlarms().size());
        assertEquals("北京市气象台发布大风蓝色预警", presenter.getAlarms().get(0).getTitle());

        // 哈尔滨 is saved but its weather is not cached, so the presenter shows no warnings and
        // queues a plain REQUEST service start.
        saveCity("101050101", "哈尔滨", false);
        WeatherAlarmPresenter empty = new WeatherAlarmPresenter(host(new Intent().putExtra("cid", "101050101")), () -> { });
        empty.start();
        assertTrue(empty.getAlarms().isEmpty());
        assertEquals("com.bellevio.farm.weather.service.action.REQUEST", nextServiceAction());

        // With no cid extra at all, no city is found and getCity stays null.
        WeatherAlarmPresenter none = new WeatherAlarmPresenter(host(new Intent()), () -> { });
        none.start();
        assertNull(none.getCity());
    }
}
