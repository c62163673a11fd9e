package com.bellevio.weather.webview.core;

/**
 * Asked before a page gets a permission.
 */
public interface PermissionInterceptor {
}
