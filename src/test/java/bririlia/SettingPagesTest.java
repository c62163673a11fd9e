package bririlia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;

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
import app.ui.ClockIntervalFragment;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The settings pages that SettingItemsActivity hosts (it is not in the build yet), each in a plain
 * activity the same way: each tap changes the setting it stands for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class SettingPagesTest {

    private static View host(Fragment fragment) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    @Test
    public void cornerSwitchTurnsTheTemperatureCornerOffAndOn() {
        View root = host(new SettingCornerFragment());
        root.findViewById(R.id.iv_icon).performClick();
        assertEquals("0", SettingItem.getByKey("m_corner").getValue());
        root.findViewById(R.id.iv_icon).performClick();
        assertEquals("1", SettingItem.getByKey("m_corner").getValue());
    }

    @Test
    public void messagePageStoresDefaultsAndTogglesEachReminder() {
        View root = host(new SettingMessageFragment());
        assertEquals("0", SettingItem.getByKey("m_night").getValue());
        assertEquals("1", SettingItem.getByKey("m_rain").getValue());
        root.findViewById(R.id.iv_rain_icon).performClick();
        root.findViewById(R.id.iv_night_icon).performClick();
        assertEquals("0", SettingItem.getByKey("m_rain").getValue());
        assertEquals("1", SettingItem.getByKey("m_night").getValue());
    }

    @Test
    public void recommendPageSwitchesPersonalPushOff() {
        View root = host(new SettingRemindFragment());
        root.findViewById(R.id.iv_remind_icon).performClick();
        assertEquals("0", SettingItem.getByKey("m_remind").getValue());
        assertEquals("个性化推送已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundPageSwitchesTheSceneAndTheAds() {
        View root = host(new BackgroundSettingFragment());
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
        assertEquals("1", SettingItem.getByKey("m_clock_interval").getValue());
        root.findViewById(R.id.option3_layout).performClick();
        assertEquals("3", SettingItem.getByKey("m_clock_interval").getValue());
        assertEquals(View.VISIBLE, root.findViewById(R.id.option3_check).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.option1_check).getVisibility());
    }

    @Test
    public void bigFontSettingSwitchesTheHomeToTheBigLayout() {
        BigFontSettingActivity activity = Robolectric.buildActivity(BigFontSettingActivity.class).setup().get();
        activity.findViewById(R.id.fl_big).performClick();
        assertTrue(WeatherTabPrefs.isTabTypeOne());
        activity.findViewById(R.id.fl_small).performClick();
        assertEquals(0, WeatherTabPrefs.getTabType());
    }
}
