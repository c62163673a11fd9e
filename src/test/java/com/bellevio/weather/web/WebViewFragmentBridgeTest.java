/*
 * Hosts a WebViewFragment on a plain AppCompatActivity with a "url" argument, takes the object
 * registered under "android" as the JS bridge, and round-trips data through it with AesCipherUtils
 * and the test key and IV from the native manager shadow. It then reports a page start on a
 * different host through the fragment's WebViewClient and expects the bridge to return null.
 */
package com.bellevio.weather.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.fragment.WebViewFragment;
import com.bellevio.weather.util.http.AesCipherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

/**
 * A web page's call into the app's JS bridge ("android"): on the app's own host it encrypts and
 * decrypts with the protocol key; once the page moves to another host, it answers nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class WebViewFragmentBridgeTest {

    @Test
    public void bridgeServesTheAppsHostOnly() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompatActivity needs an AppCompat theme when
        // its views are created.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://m.weatherapp.example/task");
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously, so its view and WebView exist on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        WebView webView = (WebView) ((ViewGroup) fragment.getView()).getChildAt(0);
        assertEquals("https://m.weatherapp.example/task", shadowOf(webView).getLastLoadedUrl());
        // The shadow hands back the object the fragment registered under the name "android".
        WebViewFragment.JsBridge bridge = (WebViewFragment.JsBridge) shadowOf(webView).getJavascriptInterface("android");
        String sealed = bridge.encryptAESPkcs7("{\"city\":\"101280601\"}");
        // Decrypting with the same key and IV must give back the original JSON, which shows the
        // bridge encrypted with them.
        assertEquals("{\"city\":\"101280601\"}", AesCipherUtils.decryptAesPlainKey(sealed,
                ShadowWeatherNativeManager.TEST_KEY, ShadowWeatherNativeManager.TEST_IV));
        // In the other direction, text encrypted with the test key must come back as "ok".
        assertEquals("ok", bridge.decryptAESPkcs7(AesCipherUtils.encryptAesPlainKey("ok",
                ShadowWeatherNativeManager.TEST_KEY, ShadowWeatherNativeManager.TEST_IV)));

        // Starting a page on another host changes the bridge's answer: encryption then returns
        // null.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://m.other.example/", null);
        assertNull(bridge.encryptAESPkcs7("{}"));
    }
}
