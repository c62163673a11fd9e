package com.bellevio.weather.webview.core;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The default web settings: JavaScript and DOM storage on, as the pages and their bridge need.
 */
public class AbsAgentWebSettings implements IAgentWebSettings {

    /**
     * Returns a new object on each call; it holds no state, so any instance works.
     */
    public static AbsAgentWebSettings getInstance() {
        return new AbsAgentWebSettings();
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Returns itself so calls can chain.
        return this;
    }
}
