/*
 * Opens the JS bridge web activity with only a URL extra and clicks back, then close, each on its
 * own instance. Each click must start MainActivity, since none is running beneath the page. The
 * config uses a plain Application rather than the app's own application class.
 */
package com.bellevio.weather.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.MainActivity;
import com.bellevio.weather.mvp.ui.activity.WebViewJsbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The task page's web screen: its back and close buttons leave it (with no main screen below, for
 * the main screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewJsbActivityTest {

    private WebViewJsbActivity open() {
        Intent intent = new Intent().putExtra("intent_uri", "https://tasks.example/page");
        return Robolectric.buildActivity(WebViewJsbActivity.class, intent).setup().get();
    }

    @Test
    public void backAndCloseLeaveThePage() {
        // A new activity for each button, because the first click leaves the page.
        for (int button : new int[]{R.id.iv_back, R.id.iv_close}) {
            WebViewJsbActivity activity = open();
            activity.findViewById(button).performClick();
            // Reads the intent the click started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
