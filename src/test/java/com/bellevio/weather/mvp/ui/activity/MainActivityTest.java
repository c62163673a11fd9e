package com.bellevio.weather.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.R;
import data.ShadowWeatherNativeManager;
import com.bellevio.weather.WeatherTestApplication;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.mvp.ui.fragment.CalendarFragment;
import com.bellevio.weather.mvp.ui.fragment.ForecastTabFragment;
import com.bellevio.weather.mvp.ui.fragment.HomeFragment;
import com.bellevio.weather.mvp.ui.fragment.ProfileFragment;
import com.bellevio.weather.mvp.ui.view.custom.BackDialog;
import com.hwangjr.rxbus.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import data.TestApiServer;
import event.TabChangeEvent;

/**
 * In the same sandbox as SplashActivityTest (see there).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherTestApplication.class, shadows = ShadowWeatherNativeManager.class,
        instrumentedPackages = {"com.bellevio.weather.manager", "com.bellevio.weather.WeatherApplication",
                "com.bellevio.weather.helper"})
public class MainActivityTest {

    /** The main screen comes up with a city saved (without one the start goes to add-city). */
    @Before
    public void saveCity() throws Exception {
        TestApiServer.get();
        CityTestSupport.startServer();
        CityTestSupport.saveCity(new City("101020100", "上海", "上海", "上海", false));
    }

    /** The page the shown tab holds: the weather home, or the page its lazy tab loaded. */
    private static Class<?> shownPage(MainActivity activity) {
        ShadowLooper.idleMainLooper();
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isHidden() || tab.getTag() == null || !tab.getTag().startsWith("tab_")) {
                continue;
            }
            if (tab instanceof HomeFragment) {
                return HomeFragment.class;
            }
            return tab.getChildFragmentManager().findFragmentById(R.id.container).getClass();
        }
        return null;
    }

    private static int selectedTab(MainActivity activity) {
        LinearLayout tabs = activity.findViewById(R.id.bottom_tab_layout);
        int selected = -1;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).isSelected()) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void bottomTabsSwitchByTapByExtraAndByTabChangeEvent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("choose_tab", "3");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        LinearLayout tabs = activity.findViewById(R.id.bottom_tab_layout);
        // Weather, 15 days, calendar, profile: the extra chose the profile tab.
        assertEquals(4, tabs.getChildCount());
        assertEquals(3, selectedTab(activity));
        assertEquals(ProfileFragment.class, shownPage(activity));

        tabs.getChildAt(1).performClick();
        assertEquals(1, selectedTab(activity));
        assertEquals(ForecastTabFragment.class, shownPage(activity));

        tabs.getChildAt(0).performClick();
        assertEquals(HomeFragment.class, shownPage(activity));

        // The 15-day page's calendar link posts tab 7.
        RxBus.get().post(new TabChangeEvent(7));
        ShadowLooper.idleMainLooper();
        assertEquals(2, selectedTab(activity));
        assertEquals(CalendarFragment.class, shownPage(activity));
    }

    @Test
    public void backShowsExitDialogWhoseExitButtonClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        BackDialog dialog = (BackDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(BackDialog.class.getSimpleName());
        assertNotNull(dialog);
        assertFalse(activity.isFinishing());

        dialog.getDialog().findViewById(R.id.tv_dismiss).performClick();
        assertTrue(activity.isFinishing());
    }
}
