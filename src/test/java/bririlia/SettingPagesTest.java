package bririlia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.mvp.ui.activity.MainActivity;
import com.bellevio.weather.mvp.ui.fragment.HomeBigFragment;
import com.bellevio.weather.mvp.ui.fragment.WeatherBigFragment;
import com.bellevio.weather.service.WeatherIntentService;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.SettingItem;
import com.bellevio.weather.mvp.ui.activity.BigFontSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.account.WeatherTabPrefs;
import app.util.ApiClient;
import app.ui.ClockIntervalFragment;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The settings pages that SettingItemsActivity hosts (it is not in the build yet), each in a plain
 * activity the same way: each tap changes the setting it stands for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class SettingPagesTest {

    /**
     * Uses the platform Fragment and its manager and commits at once. It then idles the main
     * looper so that work the page posts on opening is done before its view is returned.
     */
    private static View host(Fragment fragment) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    @Test
    public void cornerSwitchTurnsTheTemperatureCornerOffAndOn() {
        View root = host(new SettingCornerFragment());
        // Each tap flips the stored value, so the second tap brings it back to "1".
        root.findViewById(R.id.iv_icon).performClick();
        assertEquals("0", SettingItem.getByKey("m_corner").getValue());
        root.findViewById(R.id.iv_icon).performClick();
        assertEquals("1", SettingItem.getByKey("m_corner").getValue());
    }

    @Test
    public void messagePageStoresDefaultsAndTogglesEachReminder() {
        View root = host(new SettingMessageFragment());
        // Before any tap, the items already hold these values.
        assertEquals("0", SettingItem.getByKey("m_night").getValue());
        assertEquals("1", SettingItem.getByKey("m_rain").getValue());
        root.findViewById(R.id.iv_rain_icon).performClick();
        // The two reminders toggle independently, each from its own starting value.
        root.findViewById(R.id.iv_night_icon).performClick();
        assertEquals("0", SettingItem.getByKey("m_rain").getValue());
        assertEquals("1", SettingItem.getByKey("m_night").getValue());
    }

    @Test
    public void recommendPageSwitchesPersonalPushOff() {
        View root = host(new SettingRemindFragment());
        root.findViewById(R.id.iv_remind_icon).performClick();
        assertEquals("0", SettingItem.getByKey("m_remind").getValue());
        // Switching off also shows a toast saying that personalised push is off.
        assertEquals("个性化推送已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundPageSwitchesTheSceneAndTheAds() {
        View root = host(new BackgroundSettingFragment());
        // The taps hit two different boxes: the scene item goes to "0" and the ad item goes to
        // "1".
        root.findViewById(R.id.iv_bgsetting_spine_checkbox).performClick();
        root.findViewById(R.id.iv_bgsetting_ad_checkbox).performClick();
        assertEquals("0", SettingItem.getByKey("b_spine").getValue());
        assertEquals("1", SettingItem.getByKey("b_ad").getValue());
    }

    @Test
    public void autoUpdatePageSwitchesWeatherUpdatesOff() {
        View root = host(new AutoUpdateFragment());
        root.findViewById(R.id.iv_autoupdate_checkbox).performClick();
        assertEquals("0", SettingItem.getByKey("au_weather").getValue());
    }

    @Test
    public void clockIntervalPageStoresTheChosenInterval() {
        View root = host(ClockIntervalFragment.newInstance());
        // Before any choice, the interval item holds "1".
        assertEquals("1", SettingItem.getByKey("m_clock_interval").getValue());
        // Choosing the third option stores "3" and moves the check mark from option 1 to option 3.
        root.findViewById(R.id.option3_layout).performClick();
        assertEquals("3", SettingItem.getByKey("m_clock_interval").getValue());
        assertEquals(View.VISIBLE, root.findViewById(R.id.option3_check).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.option1_check).getVisibility());
    }

    @Test
    public void bigFontSettingSwitchesTheHomeToTheBigLayout() throws Exception {
        // This activity's view is used again at the end, after the main screen has run.
        BigFontSettingActivity activity = Robolectric.buildActivity(BigFontSettingActivity.class).setup().get();
        activity.findViewById(R.id.fl_big).performClick();
        // The tab type is stored, so the main activity built below reads it and shows the big
        // home.
        assertTrue(WeatherTabPrefs.isTabTypeOne());
        // The main screen's weather tab is now the big home, showing the city's weather from the server.
        TestApiServer.get();
        CityTestSupport.startServer();
        // Saved before the main activity starts, so its pager has a page for this city.
        CityTestSupport.saveCity(new City("101020100", "上海", "上海", "上海", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With tab type one stored, the fragment under tag tab_1 is the big home, which the cast
        // relies on.
        HomeBigFragment home = (HomeBigFragment) main.getSupportFragmentManager().findFragmentByTag("tab_1");
        ViewPager pager = home.getView().findViewById(R.id.vp_weathers);
        // Asks the test server for this city's weather directly, to learn the temperature the page
        // should end up showing.
        int temp = ApiClient.getInstance().getApiService().getWeatherInfo("101020100").execute().body().getResult().getWeather().getTemp();
        CityTestSupport.waitFor(() -> {
            // Robolectric records started services without running them. So each poll takes the
            // next recorded intent and, if it targets WeatherIntentService, runs that service by
            // hand.
            Intent started = shadowOf(main.getApplication()).getNextStartedService();
            if (started != null && WeatherIntentService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(WeatherIntentService.class, started).create().startCommand(0, 1);
            }
            // Reads page 0 through the adapter and compares its temperature text with the server's
            // value; waitFor repeats the check until it holds.
            WeatherBigFragment page = (WeatherBigFragment) pager.getAdapter().instantiateItem(pager, 0);
            return String.valueOf(temp).equals(((TextView) page.getView().findViewById(R.id.temp_text)).getText().toString());
        });
        // Tapping the small layout sets the tab type back to 0.
        activity.findViewById(R.id.fl_small).performClick();
        assertEquals(0, WeatherTabPrefs.getTabType());
    }
}
