package com.bellevio.weather.webview.core;

import android.webkit.WebView;

/**
 * Applies a page's web settings to its WebView.
 */
public interface IAgentWebSettings {

    /**
     * Called by createAgentWeb before the clients are set and before the view joins its parent;
     * returns the settings object so calls can chain.
     */
    IAgentWebSettings toSetting(WebView webView);
}
