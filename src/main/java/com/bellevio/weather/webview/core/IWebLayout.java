package com.bellevio.weather.webview.core;

/**
 * A layout that holds the page's WebView.
 */
public interface IWebLayout {
}
