/*
 * Reuses the reader's back-key interceptor unchanged, registering the same webReaderBack object on
 * the view.
 */
package webreader.lib.core.web;

import android.app.Activity;
import android.webkit.WebView;

public class BackInterceptor extends reader.sdk.core.web.BackInterceptor {
    public BackInterceptor(Activity activity, WebView webView) {
        super(activity, webView);
    }
}
