/*
 * Builds the web page activity from intents with and without the "intent_uri" extra and reads back
 * what its WebView loaded through Robolectric's shadow. In both tests the WebView is taken as the
 * first child of the container view.
 */
package com.bellevio.weather.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The web page screen: a URL intent loads that URL in its WebView and shows the intent's title;
 * without a URL it loads the bundled error page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class WebViewActivityTest {

    @Test
    public void urlIntentLoadsThePageAndShowsItsTitle() {
        // The "intent_uri" extra becomes the loaded URL and "intent_title" becomes the toolbar
        // title.
        Intent intent = new Intent()
                .putExtra("intent_uri", "https://pages.example/typhoon")
                .putExtra("intent_title", "Typhoon track");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        // The shadow records the URL passed to load, so no network is involved.
        assertEquals("https://pages.example/typhoon", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Typhoon track", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void withoutAUrlTheBundledErrorPageIsLoaded() throws Exception {
        // An empty intent has no "intent_uri", so the activity falls back to the asset page.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();

        WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        assertEquals("file:///android_asset/error.html", shadowOf(webView).getLastLoadedUrl());
        // Opening the asset throws if error.html is not packaged, so this proves the fallback URL
        // points at a real file.
        activity.getAssets().open("error.html").close();
    }
}
