/*
 * Tests the splash ad gate SplashAdConfig.checkKpAd and the KpAdActivity screen, both driven by a
 * JSON config stored in preferences under "sktq_splash_ad". The gate test steps from no config, to
 * switched off, to switched on with showTimes 1, and then records one show to use up the limit.
 * The screen tests expect KpAdActivity to finish and start MainActivity, both with no config and
 * with a config under which no ad appears.
 */
package com.bellevio.weather.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import data.ShadowWeatherNativeManager;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.WeatherTestApplication;
import com.bellevio.weather.config.SplashAdConfig;

import app.weather.text.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * These packages are instrumented, so Robolectric loads them inside this test's sandbox. Their
 * static state therefore belongs to this run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherTestApplication.class, shadows = ShadowWeatherNativeManager.class,
        instrumentedPackages = {"com.bellevio.weather.manager", "com.bellevio.weather.WeatherApplication"})
public class KpAdActivityTest {

    private static void setSplashConfig(String json) {
        PreferenceUtils.putString(WeatherApplication.getContext(), "sktq_splash_ad", json);
    }

    @Test
    public void splashAdShowsOnlyWhileItsConfigAllows() {
        setSplashConfig("");
        assertFalse(SplashAdConfig.checkKpAd());
        setSplashConfig("{\"switch\":0}");
        assertFalse(SplashAdConfig.checkKpAd());
        // showTimes 1 allows one show: checkKpAd passes while none is counted. After plusShowTimes
        // records one, the count reaches the limit and the check fails.
        setSplashConfig("{\"switch\":1,\"showTimes\":1}");
        assertTrue(SplashAdConfig.checkKpAd());
        SplashAdConfig.getConfig().plusShowTimes();
        assertFalse(SplashAdConfig.checkKpAd());
    }

    @Test
    public void noAdHandsOnToTheMainScreen() {
        // The switch is on with provider 2. Unlike the empty config below, the hand-off here
        // happens only after the main looper is idled.
        setSplashConfig("{\"switch\":1,\"adProvider\":2}");
        ActivityController<KpAdActivity> controller = Robolectric.buildActivity(KpAdActivity.class).setup();
        ShadowLooper.idleMainLooper();

        KpAdActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutAConfigTheScreenLeavesAtOnce() {
        // An empty config makes the screen finish during setup itself, with no looper idling
        // needed.
        setSplashConfig("");
        KpAdActivity activity = Robolectric.buildActivity(KpAdActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
