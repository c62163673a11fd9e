/*
 * setUp saves 深圳 as the GPS city with coordinates. open launches RainfallActivity as the shortcut
 * does, with the city id and from=shortcuts. When weather is cached, the minute summary and the
 * curve show at once and a by-location request still reaches the server. When nothing is cached,
 * the activity queues WeatherIntentService and the curve appears once the reply has been handled.
 */
package com.bellevio.weather.details;

import static com.bellevio.weather.CityTestSupport.cacheWeather;
import static com.bellevio.weather.CityTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.activity.RainfallActivity;
import com.bellevio.weather.service.WeatherIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.weather.text.DatabaseHelper;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;
import data.WeatherRepository;
import stub.server.ApiStandInServer;

/**
 * The rainfall screen the shortcut opens, for the GPS city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class RainfallScreenTest {

    private ApiStandInServer server;
    private City gps;

    @Before
    public void setUp() throws Exception {
        ShadowWeatherNativeManager.forgetInstance();
        // The shared server is kept in a field so the tests can read its request log.
        server = TestApiServer.get();
        UserCity.setGpsCity(null);
        UserCity.setCities(null);
        WeatherRepository.weatherInfoMap.clear();
        gps = new City("101280601", "深圳", "广东", "深圳", true);
        // Latitude and longitude give the city a location for the by-location refresh.
        gps.setLat(22.54);
        gps.setLon(114.06);
        DatabaseHelper.getInstance().save(gps);
    }

    private RainfallActivity open() {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("cityId", gps.getId()).putExtra("from", "shortcuts");
        // Names the explicit component under the app's package, the way a shortcut intent does.
        intent.setClassName("com.bellevio.weather", RainfallActivity.class.getName());
        return Robolectric.buildActivity(RainfallActivity.class, intent).setup().get();
    }

    @Test
    public void cachedMinuteRainfallShowsItsSummaryAndCurveThenRefreshesByLocation() throws Exception {
        WeatherInfo info = cacheWeather(gps);

        RainfallActivity activity = open();
        assertEquals("深圳", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(info.getMinute().getSummary(), ((TextView) activity.findViewById(R.id.rainfall_info_card)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rainfall_chart_view).getVisibility());
        // Even with a cache the screen refreshes. waitFor idles the main looper until the server
        // has logged the location POST.
        waitFor(() -> server.getRequests().contains("POST /weatherinfo/api/info/location"));
    }

    @Test
    public void withNothingCachedTheLocationIsRequestedAndItsReplyFillsTheCurve() throws Exception {
        RainfallActivity activity = open();
        Application app = RuntimeEnvironment.getApplication();
        // Only the queued start is checked here; the curve turning visible below shows that the
        // reply was handled.
        Intent started = shadowOf(app).getNextStartedService();
        assertTrue(started != null && WeatherIntentService.class.getName().equals(started.getComponent().getClassName()));
        View chart = activity.findViewById(R.id.rainfall_chart_view);
        waitFor(() -> chart.getVisibility() == View.VISIBLE);
        // The summary now comes from the reply, which must start with 未来两小时.
        assertTrue(((TextView) activity.findViewById(R.id.rainfall_info_card)).getText().toString().startsWith("未来两小时"));
    }
}
