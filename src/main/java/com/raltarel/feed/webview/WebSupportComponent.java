/*
 * Abstract base whose destroy hook does nothing unless a subclass overrides it.
 */
package com.raltarel.feed.webview;

public abstract class WebSupportComponent {

    public void destroy() {
    }
}
