package com.bellevio.weather.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import data.ShadowWeatherNativeManager;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.WeatherTestApplication;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.mvp.ui.view.custom.PrivacyGuideMiddleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;

/**
 * The helper package is instrumented too, so these tests get their own sandbox: the SDKs they
 * start after the guide is agreed keep static state that other tests expect fresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherTestApplication.class, shadows = ShadowWeatherNativeManager.class,
        instrumentedPackages = {"com.bellevio.weather.manager", "com.bellevio.weather.WeatherApplication",
                "com.bellevio.weather.helper"})
public class SplashActivityTest {

    /**
     * The routing runs on an IO thread 600 ms (real time) after the guide; the next screen is
     * waited for.
     */
    private static Intent awaitNextScreen(SplashActivity activity) throws InterruptedException {
        // Polls up to 50 times, 100 ms apart, so about 5 s of real time. Each pass idles the main
        // looper so work the IO thread posted can run. On timeout it returns null, and the caller
        // then fails on getComponent.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** The routing task finishes the splash right after it starts the next screen. */
    private static boolean awaitFinishing(SplashActivity activity) throws InterruptedException {
        // This waits the same 5 s at most and does not idle the looper, because finishing happens
        // inside the routing task itself.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
        }
        return activity.isFinishing();
    }

    @Test
    public void firstStartShowsGuideThenAddCityAndWithSavedCityTheMainScreen() throws Exception {
        // Statics of the app outlive one test's Application: start from a fresh install's state.
        PreferenceUtils.putBoolean(WeatherApplication.getContext(), "agreed_privacy_guide", false);
        // With no saved city, the route asserted below is AddCityActivity with firstAdd set.
        UserCity.setCities(new ArrayList<City>());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling lets the guide's fragment transaction commit before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        PrivacyGuideMiddleDialog guide = (PrivacyGuideMiddleDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PrivacyGuideMiddleDialog.class.getSimpleName());
        assertNotNull(guide);
        // Nothing is routed before the guide is agreed.
        assertNull(shadowOf(activity).getNextStartedActivity());

        guide.getDialog().findViewById(R.id.tv_agree).performClick();
        // The agreement is stored at once, before any routing.
        assertTrue(PreferenceUtils.getBoolean(WeatherApplication.getContext(), "agreed_privacy_guide", false));
        Intent next = awaitNextScreen(activity);
        assertEquals(AddCityActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("firstAdd", false));
        assertTrue(awaitFinishing(activity));

        // A city is saved: the next start skips the guide and opens the main screen.
        DatabaseHelper.getInstance().save(new City("101020100", "Shanghai", "Shanghai", "Shanghai", true));
        // The save goes to the database. UserCity, emptied above, is re-initialised so the second
        // splash sees the city.
        UserCity.init();
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The agreement stored by the first run is still set, so no guide is shown.
        assertNull(second.getSupportFragmentManager()
                .findFragmentByTag(PrivacyGuideMiddleDialog.class.getSimpleName()));
        next = awaitNextScreen(second);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
