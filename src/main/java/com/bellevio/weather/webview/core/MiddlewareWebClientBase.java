package com.bellevio.weather.webview.core;

import android.webkit.WebViewClient;

/**
 * A WebViewClient placed between the page and the screen's own client.
 */
public abstract class MiddlewareWebClientBase extends WebViewClient {
}
