/*
 * Tests the day detail, forecast, warning, life index, voice broadcast and no-weather screens in
 * Robolectric. Most tests save a City, cache its weather with cacheWeather, have a
 * WeatherPagePresenter on a plain host Activity open the screen, and then build that screen from
 * the intent the host recorded. The expected texts are recomputed from the cached WeatherInfo and
 * from WeatherTextHelper, DateUtils and the lunar calendar, so the assertions follow whatever data
 * is served. setUp clears the GPS city, the city list and the repository's weather map so that no
 * earlier test's weather is found, and the voice test polls the main looper with short sleeps
 * because its replies come from the server's thread.
 */
package com.bellevio.weather.details;

import static com.bellevio.weather.CityTestSupport.cacheWeather;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.activity.AlarmActivity;
import com.bellevio.weather.mvp.ui.activity.ForecastActivity;
import com.bellevio.weather.mvp.ui.activity.LifeStyleActivity;
import com.bellevio.weather.mvp.ui.activity.MainActivity;
import com.bellevio.weather.mvp.ui.activity.WeatherDetailNewActivity;
import com.bellevio.weather.mvp.ui.activity.WeatherVoiceActivity;
import com.bellevio.weather.service.WeatherIntentService;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDrawable;

import java.lang.reflect.Proxy;

import app.presenter.WeatherPagePresenter;
import app.util.DateUtils;
import app.weather.text.DatabaseHelper;
import app.view.MainView;
import app.weather.text.WeatherTextHelper;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;
import data.WeatherRepository;
import stub.server.ApiStandInServer;

/**
 * The day detail, forecast and warning screens opened by the weather page's presenter, the life
 * index screen with the extras its opener gives, over weather the API stand-in served and the database holds; the voice broadcast of a
 * city played through the player stand-in; and a city with no weather.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class DetailScreensTest {

    @Before
    public void setUp() throws Exception {
        TestApiServer.get();
        // The GPS city, the city list and the cached weather map are reset before each test, so a
        // screen only finds the city and weather that the test itself stores.
        UserCity.setGpsCity(null);
        UserCity.setCities(null);
        WeatherRepository.weatherInfoMap.clear();
    }

    private static City saveCity(String code, String name) {
        // The name fills all three name fields; saving the city gives it the id that screens read
        // from the "cityId" extra.
        City city = new City(code, name, name, name, false);
        DatabaseHelper.getInstance().save(city);
        return city;
    }

    /**
     * After setup, idling the main looper runs the work posted while the screen was created, so
     * its views are filled before the assertions.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClassName("com.bellevio.weather", screen.getName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The weather page's presenter of a city, over a page of its own: the screens' opener.
     */
    private static WeatherPagePresenter page(Activity host, City city) {
        Fragment fragment = new Fragment();
        Bundle args = new Bundle();
        args.putSerializable("trans_data", city);
        fragment.setArguments(args);
        // The view is a dynamic proxy whose every method returns null, so the presenter's calls to
        // it do nothing and the tests look only at the screens it starts.
        MainView view = (MainView) Proxy.newProxyInstance(MainView.class.getClassLoader(), new Class<?>[]{MainView.class}, (proxy, method, arguments) -> null);
        WeatherPagePresenter presenter = new WeatherPagePresenter(fragment, host, view);
        presenter.initialize();
        return presenter;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dayDetailShowsTheCitysWeatherAirAndTodaysRange() throws Exception {
        City city = saveCity("101020100", "上海");
        WeatherInfo info = cacheWeather(city);
        // On a plain Activity host, the intent the presenter starts is recorded by shadowOf(main)
        // instead of being launched.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        page(main, city).openWeatherDetail();
        WeatherDetailNewActivity activity = open(WeatherDetailNewActivity.class, shadowOf(main).getNextStartedActivity());
        View root = activity.getWindow().getDecorView();

        WeatherInfo.Weather weather = info.getWeather();
        assertEquals("上海", text(root, R.id.toolbar_title));
        assertEquals(weather.getTemp() + "°", text(root, R.id.tv_temperature));
        assertEquals(weather.getWindDir() + "：" + weather.getWindSC() + "级", text(root, R.id.tv_wind));
        // aqiLevelText maps the numeric index to its level text; parseInt throws if today's AQI is
        // not a number.
        assertEquals(WeatherTextHelper.aqiLevelText(Integer.parseInt(weather.getTodayAqi())), text(root, R.id.tv_aqi));
        // Starting max at MIN_VALUE and min at MAX_VALUE lets the first hour set both; for
        // example, hours of 18, 25 and 21 give "25°" and "18°". The expected range comes from the
        // hourly list, not from the forecast.
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (WeatherInfo.HourlyWeather hour : info.getHourlyWeatherList()) {
            max = Math.max(max, hour.getTemp());
            min = Math.min(min, hour.getTemp());
        }
        assertEquals(max + "°", text(root, R.id.tv_temp_max));
        assertEquals(min + "°", text(root, R.id.tv_temp_min));
        // Only a forecast day whose date is today checks sunrise; if no day matches, sunrise is
        // not checked.
        for (WeatherInfo.ForecastWeather day : info.getForecastWeatherList()) {
            if (DateUtils.isSameDay(day.getDate(), new java.util.Date())) {
                assertEquals(day.getSr(), text(root, R.id.tv_sunrise));
            }
        }
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_life_style).getVisibility());
    }

    @Test
    public void forecastOpensOnTheAskedDayAndFollowsTheDateStrip() throws Exception {
        City city = saveCity("101280101", "广州");
        WeatherInfo info = cacheWeather(city);
        // Index 3 is the fourth forecast day; opening the forecast with its date should land the
        // pager on page 3.
        WeatherInfo.ForecastWeather third = info.getForecastWeatherList().get(3);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        page(main, city).openForecast(third.getDate());
        ForecastActivity activity = open(ForecastActivity.class, shadowOf(main).getNextStartedActivity());

        ViewPager pager = activity.findViewById(R.id.forecast_pager);
        assertEquals(15, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which is
        // how page 3's fragment is found.
        View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.forecast_pager + ":3").getView();
        assertEquals(third.getMaxTemp() + "/" + third.getMinTemp() + "°", text(page, R.id.temp_range));
        assertTrue(text(page, R.id.lunar_date).startsWith("农历"));
        // the day's suitable (宜) and avoided (忌) activities, at most four each
        Lunar lunar = Solar.fromDate(third.getDate()).getLunar();
        // At most the first four activities are joined by spaces, followed by a trailing space:
        // six items give "a b c d ", two give "a b ".
        assertEquals(String.join(" ", lunar.getDayYi().subList(0, Math.min(4, lunar.getDayYi().size()))) + " ", text(page, R.id.suitable_text));
        assertEquals(String.join(" ", lunar.getDayJi().subList(0, Math.min(4, lunar.getDayJi().size()))) + " ", text(page, R.id.avoid_text));
        assertEquals("平均" + info.getFortySummary().getTempAverage() + "℃", text(page, R.id.average_temp));

        RecyclerView strip = activity.findViewById(R.id.date_recycler);
        strip.measure(0, 0);
        // The strip is laid out 4000 pixels wide so position 5 has a view holder; otherwise
        // findViewHolderForAdapterPosition returns null.
        strip.layout(0, 0, 4000, 200);
        strip.findViewHolderForAdapterPosition(5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the sixth date moves the pager to page 5.
        assertEquals(5, pager.getCurrentItem());
    }

    @Test
    public void warningsShowTheAlarmOnTheColourOfItsLevel() throws Exception {
        City city = saveCity("101010100", "北京");
        WeatherInfo info = cacheWeather(city);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        page(main, city).openAlarm();
        Intent started = shadowOf(main).getNextStartedActivity();
        AlarmActivity activity = open(AlarmActivity.class, started);

        assertEquals("北京", text(activity.getWindow().getDecorView(), R.id.city_title));
        RecyclerView list = activity.findViewById(R.id.alarm_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        WeatherInfo.Alarm alarm = info.getAlarmList().get(0);
        // The title joins the alarm's type, its level and "预警".
        assertEquals(alarm.getType() + alarm.getLevel() + "预警", text(list.getChildAt(0), R.id.item_weather_warning_tv_title));
        assertEquals(alarm.getTxt(), text(list.getChildAt(0), R.id.item_weather_warning_tv_detail));
        ShadowDrawable background = shadowOf(activity.findViewById(R.id.background_frame).getBackground());
        // The expected drawable is looked up by the name "bg_alarm_detail_" plus the colour name
        // of the level; getIdentifier returns 0 when no such drawable exists.
        String level = WeatherTextHelper.toColorName(info.getAlarmList().get(0).getLevel());
        assertEquals(activity.getResources().getIdentifier("bg_alarm_detail_" + level, "drawable", "com.bellevio.weather"),
                background.getCreatedFromResId());
        // With an alarm present, the empty view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_rl).getVisibility());
    }

    @Test
    public void lifeIndexShowsItsLevelTextAndColour() throws Exception {
        City city = saveCity("101280601", "深圳");
        WeatherInfo info = cacheWeather(city);
        WeatherInfo.LifeStyle uv = null;
        // The loop keeps the last "uv" entry; with none, uv stays null and the assertions fail
        // with a NullPointerException.
        for (WeatherInfo.LifeStyle lifeStyle : info.getLifeStyleList()) {
            if ("uv".equals(lifeStyle.getType())) {
                uv = lifeStyle;
            }
        }
        // The life index screen is opened directly with the extras its opener passes: the index
        // type and the saved city's id.
        LifeStyleActivity activity = open(LifeStyleActivity.class, new Intent().putExtra("lifeStyleType", "uv").putExtra("cityId", city.getId()));
        View root = activity.getWindow().getDecorView();

        assertEquals("紫外线指数", text(root, R.id.title_text_view));
        assertEquals(uv.getBrf(), text(root, R.id.detail_title_text_view));
        assertEquals(uv.getTxt(), text(root, R.id.detail_content_text_view));
        // The colour resource is picked by the key "uv" plus the brief text and compared with the
        // detail layout's ColorDrawable; the cast fails if the background is any other drawable.
        assertEquals(activity.getColor(WeatherTextHelper.lifeIndexIconRes("uv" + uv.getBrf())),
                ((ColorDrawable) root.findViewById(R.id.detail_layout).getBackground()).getColor());
    }

    @Test
    public void voiceBroadcastReadsTheCitysDayAndPlaysItsSpeech() throws Exception {
        ApiStandInServer server = TestApiServer.get();
        WeatherVoiceActivity activity = open(WeatherVoiceActivity.class, new Intent().putExtra("cid", "101010100"));
        View root = activity.getWindow().getDecorView();
        // Up to 200 rounds of 25 ms, about five seconds, until the text is filled and the speech
        // request has been seen; the loop does not fail on timeout, the assertions after it do.
        for (int i = 0; i < 200 && (text(root, R.id.tv_weather_info3).isEmpty()
                || !server.getRequests().contains("GET /weathervoice/api/speech/101010100")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The speech's reply comes back on the main looper a moment after the server saw the call.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("北京", text(root, R.id.tv_weather_info1));
        assertTrue(text(root, R.id.tv_weather_info3).contains("度"));

        // The speech plays as long as its header says: one task at a time shows it playing, then
        // the player runs on to its end.
        root.findViewById(R.id.iv_cd).performClick();
        View playing = root.findViewById(R.id.iv_cd_play);
        for (int i = 0; i < 200 && playing.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            // runOneTask runs a single queued task per round, so the moment iv_cd_play turns
            // visible is caught before playback runs to its end, which idle would reach in one go.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, playing.getVisibility());
        // Idling runs every remaining task, the playback finishes, and the playing icon goes back
        // to GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, playing.getVisibility());
        assertTrue(server.getRequests().contains("GET /voice/101010100.m4a"));
    }

    @Test
    public void aCityWithNoWeatherAsksForItAndShowsNone() {
        // No weather is cached for this city, so each screen below meets a city without weather.
        City city = saveCity("101050101", "哈尔滨");
        WeatherDetailNewActivity detail = open(WeatherDetailNewActivity.class, new Intent().putExtra("cityId", city.getId()));
        assertEquals(0, text(detail.getWindow().getDecorView(), R.id.tv_temperature).length());
        // The request for weather shows up as a service started on the application, aimed at
        // WeatherIntentService.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WeatherIntentService.class.getName(), request.getComponent().getClassName());

        // The warning screen opened by "cid" for the same city shows its empty view.
        AlarmActivity alarm = open(AlarmActivity.class, new Intent().putExtra("cid", "101050101"));
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.empty_rl).getVisibility());

        LifeStyleActivity life = open(LifeStyleActivity.class, new Intent().putExtra("lifeStyleType", "uv").putExtra("cityId", city.getId()));
        // Nothing to show: it closes, and with no main screen below it that opens the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(life).getNextStartedActivity().getComponent().getClassName());
    }
}
