package com.bellevio.weather.webview.core;

/**
 * Where a page's UI events (dialogs, loading, errors) would go; the default keeps the WebView's own.
 */
public class AgentWebUIControllerImplBase {
}
