/*
 * Robolectric tests of the weather home and city management inside `MainActivity`. Cities are
 * saved through `CityTestSupport`, and the activity is built so that its pages start
 * `WeatherIntentService`. `runStartedServices` runs those requests by hand against the local test
 * server. Expected temperatures are fetched from the same server, so the checks do not depend on
 * fixed numbers. Many steps finish asynchronously, so the tests poll with
 * `CityTestSupport.waitFor` or idle the main looper before they assert.
 */
package com.bellevio.weather.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.activity.CityManagementActivity;
import com.bellevio.weather.mvp.ui.activity.MainActivity;
import com.bellevio.weather.mvp.ui.fragment.HomeFragment;
import com.bellevio.weather.mvp.ui.fragment.WeatherFragment;
import com.bellevio.weather.mvp.ui.view.CurveChatView;
import com.bellevio.weather.mvp.ui.view.custom.Today24HourNewView;
import com.bellevio.weather.service.WeatherIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.mibetor.SceneHost;
import app.mibetor.ThemeManager;
import app.mibetor.ThemePacks;
import app.util.ApiClient;
import app.weather.text.PreferenceUtils;
import app.weather.text.WeatherTextHelper;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;
import data.WeatherRepository;

/**
 * The weather home inside MainActivity: one page per saved city, each showing what the API
 * stand-in computed for its city, its life index dialog and warnings, and the background of the
 * shown city's weather.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class WeatherHomeTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both servers are started before every test, so requests made while the activity is being
        // built have somewhere to go.
        TestApiServer.get();
        CityTestSupport.startServer();
    }

    /** Runs the weather requests the pages started, as Android would run the service. */
    private void runStartedServices() {
        Intent started;
        // Drains every pending start request, and runs only the ones aimed at
        // `WeatherIntentService`. The others are consumed and dropped. Looping until null also
        // picks up services started while earlier ones ran.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (WeatherIntentService.class.getName().equals(started.getComponent().getClassName())) {
                // `startCommand(0, 1)` passes flags 0 and start id 1, so each request runs as a
                // fresh start.
                Robolectric.buildService(WeatherIntentService.class, started).create().startCommand(0, 1);
            }
        }
    }

    private static int serverTemp(String code) throws Exception {
        // Asks the server directly with the same API client. The expected value is then whatever
        // the server currently returns.
        WeatherInfo info = ApiClient.getInstance().getApiService().getWeatherInfo(code).execute().body().getResult();
        return info.getWeather().getTemp();
    }

    private static View pageView(ViewPager pager, int position) {
        // Uses `instantiateItem` to get the page fragment at that position, and returns its view
        // for lookups.
        return ((WeatherFragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static ViewPager pager(MainActivity activity) {
        // The home tab is found by the fragment tag "tab_1".
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_1");
        return home.getView().findViewById(R.id.weather_list);
    }

    private static String pageTemp(ViewPager pager, HomeFragment home, int position) {
        return ((TextView) pageView(pager, position).findViewById(R.id.currentTempText)).getText().toString();
    }

    @Test
    public void twoSavedCitiesShowTheirOwnWeatherAndPageBetween() throws Exception {
        City shanghai = CityTestSupport.saveCity(new City("101020100", "上海", "上海", "上海", false));
        City beijing = CityTestSupport.saveCity(new City("101010100", "北京", "北京", "北京", false));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service run sits inside the poll because pages may start their requests only after
        // the first pass.
        CityTestSupport.waitFor(() -> {
            runStartedServices();
            return WeatherRepository.getWeatherInfo(shanghai.getId()) != null
                    && WeatherRepository.getWeatherInfo(beijing.getId()) != null;
        });
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_1");
        ViewPager pager = home.getView().findViewById(R.id.weather_list);
        TextView cityName = home.getView().findViewById(R.id.city_name);
        // One page for each saved city.
        assertEquals(2, pager.getAdapter().getCount());

        CityTestSupport.waitFor(() -> String.valueOf(serverTemp("101020100")).equals(pageTemp(pager, home, 0))
                && String.valueOf(serverTemp("101010100")).equals(pageTemp(pager, home, 1)));
        assertEquals("上海", cityName.getText().toString());
        // the current weather is on the page's first screen
        assertTrue(pageView(pager, 0).findViewById(R.id.currentTempText).getGlobalVisibleRect(new Rect()));

        // Jumping without smooth scrolling changes the page at once. The title and the stored
        // selected city must then follow.
        pager.setCurrentItem(1, false);
        CityTestSupport.waitFor(() -> "北京".equals(cityName.getText().toString()));
        assertEquals(beijing.getId(), com.bellevio.weather.db.model.UserCity.getSelectCity().getId());
    }

    @Test
    public void cityManagementsDeleteAndPickReachTheHome() throws Exception {
        CityTestSupport.saveCity(new City("101020100", "上海", "上海", "上海", false));
        CityTestSupport.saveCity(new City("101010100", "北京", "北京", "北京", false));
        CityTestSupport.saveCity(new City("101280101", "广州", "广东", "广州", false));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_1");
        ViewPager pager = home.getView().findViewById(R.id.weather_list);
        assertEquals(3, pager.getAdapter().getCount());

        // Tapping the title opens city management for a result. The next step reads the intent it
        // started.
        home.getView().findViewById(R.id.title_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        CityManagementActivity management = Robolectric.buildActivity(CityManagementActivity.class, started.intent).setup().get();
        ListView list = management.findViewById(R.id.city_management_list_view);
        // 北京 is deleted, then 广州 picked
        management.findViewById(R.id.city_action_edit).performClick();
        shadowOf(list).populateItems();
        // Rows are in saved order, so row 1 is 北京.
        list.getChildAt(1).findViewById(R.id.expand_arrow).performClick();
        list.getChildAt(1).findViewById(R.id.button_delete).performClick();
        // After the delete, position 1 holds 广州, so this click picks it.
        shadowOf(list).performItemClick(1);
        // Hands the management screen's result code and intent back to `MainActivity`, as
        // returning from it would.
        shadowOf(activity).receiveResult(started.intent, shadowOf(management).getResultCode(), shadowOf(management).getResultIntent());

        TextView cityName = home.getView().findViewById(R.id.city_name);
        CityTestSupport.waitFor(() -> pager.getAdapter().getCount() == 2 && "广州".equals(cityName.getText().toString()));
        // With 北京 gone, 广州 moves to page 1.
        assertEquals(1, pager.getCurrentItem());
    }

    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // Slow moves and a rest before letting go: a pull, not a fling.
        float[] ys = {50, 80, 200, 400, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, action, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void pullToRefreshFetchesTheCityAgainAndShowsTheServersWeather() throws Exception {
        City shanghai = CityTestSupport.saveCity(new City("101020100", "上海", "上海", "上海", false));
        // A cached reply that the server no longer gives: the page shows it until refreshed.
        WeatherInfo stale = ApiClient.getInstance().getApiService().getWeatherInfo("101020100").execute().body().getResult();
        // A temperature the server never returns, stamped as just updated, marks the cached reply
        // so the page can be seen showing the cache first.
        stale.getWeather().setTemp(-99);
        stale.setUpdateTime(System.currentTimeMillis());
        WeatherRepository.weatherInfoMap.put(shanghai.getId(), stale);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_1");
        ViewPager pager = home.getView().findViewById(R.id.weather_list);
        CityTestSupport.waitFor(() -> "-99".equals(pageTemp(pager, home, 0)));
        runStartedServices();
        // The request count before the pull, so only requests made after it are searched.
        int fetched = TestApiServer.get().getRequests().size();

        WeatherFragment page = (WeatherFragment) pager.getAdapter().instantiateItem(pager, 0);
        pullDown(page.getView().findViewById(R.id.refreshLayout));
        CityTestSupport.waitFor(() -> {
            runStartedServices();
            return String.valueOf(serverTemp("101020100")).equals(pageTemp(pager, home, 0));
        });
        // The pull must have produced a new request for this city's weather, not just a redraw
        // from cache.
        assertTrue(TestApiServer.get().getRequests().subList(fetched, TestApiServer.get().getRequests().size())
                .contains("GET /weatherinfo/api/info/101020100"));
    }

    @Test
    public void comfortIndexOpensItsDialogWhoseButtonClosesIt() throws Exception {
        City shanghai = CityTestSupport.saveCity(new City("101020100", "上海", "上海", "上海", false));
        CityTestSupport.cacheWeather(shanghai);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = pageView(pager(activity), 0).findViewById(R.id.life_style_grid);
        CityTestSupport.waitFor(() -> grid.getAdapter().getCount() > 0);
        int comf = 0;
        // Finds the position of the "comf" entry in the grid. If the entry is missing, the loop
        // runs past the end of the adapter.
        while (!"comf".equals(((WeatherInfo.LifeStyle) grid.getAdapter().getItem(comf)).getType())) {
            comf++;
        }
        // Clicks the grid item with the same value for position and id, and no view.
        grid.performItemClick(null, comf, comf);
        // The dialog shows through a posted fragment transaction, so the main looper runs it
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LifeStyleDialog");
        assertEquals("舒适度指数", ((TextView) dialog.getDialog().findViewById(R.id.tv_name)).getText().toString());
        // The button with this id closes the dialog; the assertion below checks that its fragment
        // is gone.
        dialog.getDialog().findViewById(R.id.btn_save_qr_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LifeStyleDialog"));
    }

    @Test
    public void aLocatedCityWithoutWarningsShowsNoWarningRowNorAnotherCitysWarning() throws Exception {
        City shenzhen = CityTestSupport.saveCity(new City("101280601", "深圳", "广东", "深圳", true));
        CityTestSupport.cacheWeather(shenzhen);
        // Request count before the activity is built, so only the warning request it makes is
        // looked for.
        int asked = TestApiServer.get().getRequests().size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CityTestSupport.waitFor(() -> TestApiServer.get().getRequests().subList(asked, TestApiServer.get().getRequests().size())
                .contains("GET /weathermessage/api/secyMessage"));
        // the reply's turn on the main thread
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        View page = pageView(pager(activity), 0);
        assertEquals(View.GONE, page.findViewById(R.id.alarmLayout).getVisibility());
        // An empty warning list means no warning from another city has been carried onto this
        // page.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.secy_msg_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void theBackgroundFollowsASwipeToTheNextCitysWeather() throws Exception {
        City shanghai = CityTestSupport.saveCity(new City("101020100", "上海", "上海", "上海", false));
        City beijing = CityTestSupport.saveCity(new City("101010100", "北京", "北京", "北京", false));
        // Shanghai clear, Beijing rainy
        String[] codes = {"100", "305"};
        City[] cities = {shanghai, beijing};
        for (int i = 0; i < 2; i++) {
            // Each city gets cached weather with its condition code overwritten. The result is put
            // back in the repository map so the pages read it.
            WeatherInfo info = CityTestSupport.cacheWeather(cities[i]);
            info.getWeather().setCondCode(codes[i]);
            WeatherRepository.weatherInfoMap.put(cities[i].getId(), info);
        }
        // a theme that holds Beijing's rain screen only
        String rain = WeatherTextHelper.screenSmallImageName("305");
        // The nanosecond suffix gives each run a new theme name, and so a new theme folder.
        String theme = "rain" + System.nanoTime();
        // The theme holds only the rain screen image. A visible actor under that name can only
        // come from Beijing's page.
        ThemePacks.unpack(app, new File(ThemeManager.forTheme(theme).getThemeDir()), rain);
        // The theme preference is set before the activity starts, so the home loads this theme.
        PreferenceUtils.putString(app, "weatherTheme", theme);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SceneHost.frames(400);

        pager(activity).setCurrentItem(1, false);
        SceneHost.frames(400);
        // Full alpha on the back stage means the background has fully faded to Beijing's rain.
        assertEquals(1f, SceneHost.actor(SceneHost.stage(0), rain).getColor().a, 0f);
    }

    @Test
    public void aRainCurveOfOneSampleDraws() {
        CurveChatView curve = new CurveChatView(app);
        // A single point is the edge case. The test passes if drawing throws nothing.
        curve.setPoints(new ArrayList<>(Arrays.asList(new Point(0, 5))));
        curve.layout(0, 0, 1100, 300);
        curve.draw(new Canvas(Bitmap.createBitmap(1100, 300, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void hoursWhoseWindIsMissingBeforeTheLastTwoStillBuildTheStrip() {
        // The null wind is at index 1, before the last two hours. The strip must still be built
        // without an exception.
        String[] winds = {"3级", null, "3级", "3级"};
        List<WeatherInfo.HourlyWeather> hours = new ArrayList<>();
        for (String wind : winds) {
            // `HourlyWeather` is an inner class, so each hour needs an outer `WeatherInfo`
            // instance.
            WeatherInfo.HourlyWeather hour = new WeatherInfo().new HourlyWeather();
            hour.setTime(new Date());
            hour.setTemp(20 + hours.size());
            hour.setWind(wind);
            hours.add(hour);
        }
        new Today24HourNewView(app).setHourlyWeather(hours);
    }
}
