package reader.sdk.core.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Lets the page take the back key: the page names a JS function through
 * webReaderBack.setBackHandler(name), and back then calls it instead of leaving the page.
 */
public class BackInterceptor {
    private final Activity activity;
    private final WebView webView;
    /**
     * Volatile because the page sets it on the JavaScript thread and back is read on the main
     * thread.
     */
    private volatile String backHandler;

    public BackInterceptor(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        // The name becomes visible to the page from its next load.
        webView.addJavascriptInterface(this, "webReaderBack");
    }

    @JavascriptInterface
    public void setBackHandler(String jsFunction) {
        backHandler = jsFunction;
    }

    public boolean handleBack() {
        final String handler = backHandler;
        // False lets the caller go ahead with its normal back action.
        if (TextUtils.isEmpty(handler) || activity.isFinishing()) {
            return false;
        }
        // The named function is called with no arguments, and its result is ignored.
        webView.evaluateJavascript("javascript:" + handler + "()", null);
        return true;
    }
}
