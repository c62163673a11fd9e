package com.bellevio.weather.webview.core;

import android.webkit.WebChromeClient;

/**
 * A WebChromeClient placed between the page and the screen's own chrome client.
 */
public abstract class MiddlewareWebChromeBase extends WebChromeClient {
}
