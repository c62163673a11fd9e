/*
 * Runs WeatherIntentService under Robolectric against the local test server. A static starter is
 * called, and the service intent it started is taken from the shadow application and handed to a
 * built service. The test then waits for results to land in UserCity, in WeatherRepository's
 * in-memory map and in the database. The device position comes from stub.location system
 * properties, cleared after every test so a test that sets none gets no fix.
 */
package com.bellevio.weather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherStore;
import com.bellevio.weather.db.model.WeatherStore_Table;
import com.tallano.location.MapsInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.weather.text.DatabaseHelper;
import config.AppConfig;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.WeatherRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class WeatherIntentServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CityTestSupport.startServer();
        // the start-up's initMapPrivacy step, once the privacy guide is agreed
        MapsInitializer.updatePrivacyAgree(app, true);
    }

    @After
    public void clearPosition() {
        // Clears each property the location test sets.
        for (String key : new String[]{"lat", "lon", "province", "city", "district"}) {
            System.clearProperty("stub.location." + key);
        }
    }

    private static void runService(Intent started) {
        // create then startCommand with flags 0 and start id 1 delivers the started intent to the
        // service.
        Robolectric.buildService(WeatherIntentService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void locatesTheDeviceAndFetchesTheGpsCityWeather() throws Exception {
        System.setProperty("stub.location.lat", "31.23");
        System.setProperty("stub.location.lon", "121.47");
        System.setProperty("stub.location.province", "上海");
        System.setProperty("stub.location.city", "上海");
        System.setProperty("stub.location.district", "上海");

        WeatherIntentService.startLocationRequest(app);
        // The flag is set as soon as the request is started, before the service runs, and the
        // later wait checks that it is cleared.
        assertTrue(AppConfig.locationRequesting);
        runService(shadowOf(app).getNextStartedService());

        // The stubbed position and names come back from the server as city code 101020100.
        CityTestSupport.waitFor(() -> UserCity.getGpsCity() != null && "101020100".equals(UserCity.getGpsCity().getCode()));
        City gps = UserCity.getGpsCity();
        assertTrue(gps.isGps());
        // Latitude within 0.001 of the stubbed value.
        assertEquals(31.23, gps.getLat(), 0.001);
        CityTestSupport.waitFor(() -> !AppConfig.locationRequesting);
        assertNotNull(WeatherRepository.weatherInfoMap.get(gps.getId()));
        // The located city is put first in the city list.
        assertEquals(gps.getId(), UserCity.getCities().get(0).getId());
    }

    @Test
    public void withoutAFixTheStoredGpsCityIsRefreshed() throws Exception {
        // A GPS city with no code and no position set; without a fix the service refreshes it and
        // the server fills in the code.
        City gps = new City(null, "北京", "北京", "北京", true);
        CityTestSupport.saveCity(gps);

        WeatherIntentService.startLocationRequest(app);
        runService(shadowOf(app).getNextStartedService());

        CityTestSupport.waitFor(() -> WeatherRepository.weatherInfoMap.get(gps.getId()) != null);
        assertEquals("101010100", UserCity.getGpsCity().getCode());
    }

    @Test
    public void fetchesAChosenCityAndStoresItsWeather() throws Exception {
        // Saved with a blank district, which the server's answer fills.
        City guangzhou = CityTestSupport.saveCity(new City("101280101", "广州", "广东", "", false));

        WeatherIntentService.startWeatherRequest(app, guangzhou);
        runService(shadowOf(app).getNextStartedService());

        CityTestSupport.waitFor(() -> WeatherRepository.weatherInfoMap.get(guangzhou.getId()) != null);
        // The stored row for the city is found by its id, and its weather JSON holds the city
        // code.
        WeatherStore store = DatabaseHelper.getInstance().querySingle(WeatherStore.class, WeatherStore_Table.cityId.eq(guangzhou.getId()));
        assertTrue(store.getWeatherInfo().contains("101280101"));
        // the server's district fills the blank one
        assertEquals("广州", DatabaseHelper.getInstance().getAll(City.class).get(0).getDistrict());
        // A chosen city is not marked as GPS.
        assertFalse(UserCity.getCities().get(0).isGps());
    }

    @Test
    public void splitsAnAddressLineIntoProvinceCityAndDistrict() {
        // Called directly on a created service; the district part is read under the key "country".
        Map<String, String> parts = Robolectric.buildService(WeatherIntentService.class).create().get().splitAddress("广东省深圳市南山区科技园");
        assertEquals("广东省", parts.get("province"));
        assertEquals("深圳市", parts.get("city"));
        assertEquals("南山区", parts.get("country"));
    }
}
