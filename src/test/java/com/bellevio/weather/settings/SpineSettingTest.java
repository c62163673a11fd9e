/*
 * Checks the scene background page in two flows. The first writes a two-theme config and an empty
 * archive file for one theme. It expects that theme to be used at once, and the other to be taken
 * once an unpack-finished event arrives on RxBus. The second loads the served configs and points
 * one theme at an archive the server lacks. It downloads another theme, checks that the home
 * background page builds its scene, and confirms the missing archive leaves the chosen theme in
 * place.
 */
package com.bellevio.weather.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.mvp.ui.activity.SpineSettingActivity;
import com.bellevio.weather.mvp.ui.fragment.WeatherBgPageFragment;
import com.hwangjr.rxbus.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.account.RemoteConfigLoader;
import app.mibetor.SceneHost;
import app.mibetor.ThemeManager;
import app.weather.text.PreferenceUtils;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;
import event.UnzipFinishedEvent;
import stub.server.ApiStandInServer;

/**
 * The scene background page: a downloaded theme is put to use at once; another one is downloaded
 * first and taken into use when its files are unpacked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class SpineSettingTest {

    private final Screens screens = new Screens();

    @After
    public void close() {
        screens.closeAll();
    }

    /**
     * Builds a fresh row view on each call, since no convert view is passed, so its label shows
     * the current state. That is why labels are read again after each click rather than from the
     * earlier view.
     */
    private static TextView action(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.action_txt);
    }

    @Test
    public void aDownloadedThemeIsUsedAndAnotherIsTakenWhenUnpacked() throws Exception {
        Context context = WeatherApplication.getContext();
        PreferenceUtils.putString(context, "sktq_dy_bg", "{\"themes\":["
                + "{\"theme\":\"sun\",\"bgName\":\"晴空\",\"downUrl\":\"http://127.0.0.1:9/sun.zip\"},"
                + "{\"theme\":\"rain\",\"bgName\":\"雨天\",\"downUrl\":\"http://127.0.0.1:9/rain.zip\"}]}");
        // An empty file at the theme's cache path is enough for the page to count sun as
        // downloaded and offer to use it.
        File sun = new File(context.getCacheDir(), "sktq/theme/sun/sun.zip");
        sun.getParentFile().mkdirs();
        sun.createNewFile();

        SpineSettingActivity activity = screens.start(SpineSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListView themes = activity.findViewById(R.id.lv_theme);
        assertEquals(3, themes.getAdapter().getCount());

        TextView use = action(themes, 0);
        assertEquals("使用", use.getText().toString());
        use.performClick();
        assertEquals("sun", PreferenceUtils.getString(context, "weatherTheme", ""));
        // Using a theme also sets the changed flag alongside the theme name.
        assertTrue(PreferenceUtils.getBoolean(context, "weatherThemeChanged", false));
        assertEquals("已使用", action(themes, 0).getText().toString());

        TextView download = action(themes, 1);
        assertEquals("立即下载", download.getText().toString());
        download.performClick();
        // The test posts the unpack-finished event itself. Idling the looper lets the page's bus
        // subscriber take rain into use.
        RxBus.get().post(new UnzipFinishedEvent("rain"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("rain", PreferenceUtils.getString(context, "weatherTheme", ""));
    }

    @Test
    public void aServedThemeIsDownloadedAndDrawsTheHome() throws Exception {
        Context context = WeatherApplication.getContext();
        ApiStandInServer server = TestApiServer.get();
        RemoteConfigLoader.fetchAllConfigs();
        // every served config stored, so none writes into a later test
        CityTestSupport.waitFor(() -> RemoteConfigLoader.getConfig("sktq_dy_bg") != null
                && RemoteConfigLoader.getConfig("sktq_ad_base_info") != null && RemoteConfigLoader.getConfig("sktq_service_backup") != null);
        // winter's archive named where the stand-in has none
        PreferenceUtils.putString(context, "sktq_dy_bg", RemoteConfigLoader.getConfig("sktq_dy_bg").replace("winter.zip", "autumn.zip"));

        SpineSettingActivity activity = screens.start(SpineSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListView themes = activity.findViewById(R.id.lv_theme);
        assertEquals(3, themes.getAdapter().getCount());
        assertEquals("春日", ((TextView) themes.getAdapter().getView(0, null, themes).findViewById(R.id.theme_name)).getText().toString());
        assertEquals("立即下载", action(themes, 0).getText().toString());
        action(themes, 0).performClick();
        // The download finishes asynchronously, so the test polls for the stored theme name.
        CityTestSupport.waitFor(() -> "spring".equals(PreferenceUtils.getString(context, "weatherTheme", "")));
        assertEquals("已使用", action(themes, 0).getText().toString());

        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        WeatherBgPageFragment page = new WeatherBgPageFragment();
        // commitNow attaches the page at once, so updateBackground can be called on it right after
        // the first frames.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SceneHost.frames(200);
        page.updateBackground("screen_sun_day", 0);
        SceneHost.frames(400);
        // The stage must now hold an actor under the requested background name.
        assertNotNull(SceneHost.actor(SceneHost.stage(0), "screen_sun_day"));

        action(themes, 1).performClick();
        // Waits for the request to the rewritten archive name, which is in the config only because
        // of the replace above.
        CityTestSupport.waitFor(() -> server.getRequests().contains("GET /themes/autumn.zip"));
        shadowOf(Looper.getMainLooper()).idle();
        // With that archive missing, winter's snow scene is not ready and the stored theme is
        // still spring.
        assertFalse(ThemeManager.forTheme("winter").isThemeReady("screen_snow_day"));
        assertEquals("spring", PreferenceUtils.getString(context, "weatherTheme", ""));
    }
}
