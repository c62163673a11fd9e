package com.bellevio.weather.webview.core;

import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * A WebView with the helpers the web screens call: loading, back navigation and JS calls.
 */
public class AgentWeb {

    private final WebView webView;

    public AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public void setCacheMode(int cacheMode) {
        webView.getSettings().setCacheMode(cacheMode);
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class JsAccessEntrace {
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder("javascript:").append(method).append("(");
            for (int i = 0; i < params.length; i++) {
                if (i > 0) js.append(",");
                js.append("'").append(params[i]).append("'");
            }
            webView.evaluateJavascript(js.append(")").toString(), null);
        }
    }
}
