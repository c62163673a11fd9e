/*
 * Tests the home-screen widget over weather served by the local API: the city name, temperature
 * and dates in its views, the click intent to MainActivity, the redraw when MainActivity opens,
 * and enabling. Enabling queues AppWidgetService and turns on the date broadcast receiver. setUp
 * resets the city cache and selection before each test. fetch runs WeatherIntentService by hand
 * and waits until the repository holds the city's weather.
 */
package com.bellevio.weather.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.mvp.ui.activity.MainActivity;
import com.bellevio.weather.service.WeatherIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.WeatherRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class WeatherAppWidgetTest {

    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before any city is saved: it clears the GPS, selected and listed cities and the
        // weather map left by another test.
        CityTestSupport.startServer();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    private void fetch(City city) throws Exception {
        // startWeatherRequest only queues a service start. The queued intent is taken and the
        // service is built and started with it, using no flags and start id 1.
        WeatherIntentService.startWeatherRequest(app, city);
        Robolectric.buildService(WeatherIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The reply is handled on the main looper, which waitFor drives; it is stored under the
        // city's id.
        CityTestSupport.waitFor(() -> WeatherRepository.getWeatherInfo(city.getId()) != null);
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSavedCityWeatherAndOpensTheMainScreen() throws Exception {
        City shanghai = CityTestSupport.saveCity(new City("101020100", "上海", "上海", "上海", false));
        fetch(shanghai);

        // Placing the widget runs its provider's update, so the views read back already hold the
        // fetched weather.
        int widgetId = widgets.createWidget(WeatherAppWidgetProvider.class, R.layout.app_widget_view);
        View widget = widgets.getViewFor(widgetId);

        assertEquals("上海", text(widget, R.id.ro_current_city));
        int temp = WeatherRepository.getWeatherInfo(shanghai.getId()).getWeather().getTemp();
        // The expected text is the repository's temperature with ℃ appended, so a temperature of
        // 23 must read "23℃".
        assertEquals(temp + "℃", text(widget, R.id.ro_current_weather));
        assertTrue(text(widget, R.id.ro_next_week_temp).endsWith("℃"));
        assertTrue(text(widget, R.id.ro_current_lunar_month_day).contains("月"));
        // The location icon stays hidden because Shanghai was saved with the last constructor
        // argument, gps, set to false.
        assertEquals(View.GONE, widget.findViewById(R.id.iv_current_location).getVisibility());

        widget.findViewById(R.id.ll_content).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("fromAppWidget", opened.getAction());
    }

    @Test
    public void theHomeRedrawsThePlacedWidgetWithTheWeatherItShows() throws Exception {
        City shanghai = CityTestSupport.saveCity(new City("101020100", "上海", "上海", "上海", false));
        int widgetId = widgets.createWidget(WeatherAppWidgetProvider.class, R.layout.app_widget_view);
        // the weather came after the widget was placed; the home shows it from the cache
        int temp = CityTestSupport.cacheWeather(shanghai).getWeather().getTemp();

        // No service runs in this test, so the temperature on the redrawn widget can only come
        // from the WeatherStore row that cacheWeather saved.
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals(temp + "℃", text(widgets.getViewFor(widgetId), R.id.ro_current_weather));
    }

    @Test
    public void enablingStartsTheServiceAndTheReceiverRedrawsTheSelectedCity() throws Exception {
        City shanghai = CityTestSupport.saveCity(new City("101020100", "上海", "上海", "上海", false));
        City gps = CityTestSupport.saveCity(new City("101010100", "北京", "北京", "北京", true));
        fetch(shanghai);
        fetch(gps);
        // The selection is set after both fetches. The first draw below ignores it; only the
        // receiver's redraw is expected to follow it.
        UserCity.setSelectCity(shanghai);

        int widgetId = widgets.createWidget(WeatherAppWidgetProvider.class, R.layout.app_widget_view);
        // onEnabled is called directly, as for a first placed widget. It must both queue
        // AppWidgetService and set the receiver component to enabled.
        new WeatherAppWidgetProvider().onEnabled(app);
        assertEquals(AppWidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ComponentName receiver = new ComponentName(app, AppWidgetBroadcastReceiver.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        // with no city handed in, the widget shows the first city: the GPS one
        assertEquals("北京", text(widgets.getViewFor(widgetId), R.id.ro_current_city));

        // The explicit component sends the broadcast straight to AppWidgetBroadcastReceiver.
        // Delivery goes through the main looper, hence the idle before the widget is read.
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED).setComponent(receiver));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("上海", text(widgets.getViewFor(widgetId), R.id.ro_current_city));
    }
}
