/*
 * Wraps one WebView for the web screens. AgentBuilder, made by with(fragment), collects a parent,
 * clients and settings. createAgentWeb builds, configures and attaches the WebView, and go loads
 * the first url and returns the wrapper. The inner helpers are bound to that same WebView, and
 * each getter returns a new helper.
 */
package com.bellevio.weather.webview.core;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A WebView with the helpers the web screens call: loading, back navigation and JS calls.
 */
public class AgentWeb {

    private final WebView webView;

    public AgentWeb(WebView webView) {
        this.webView = webView;
    }

    /**
     * Returns true only when the WebView had history to go back in, so a caller can close the
     * screen on false.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Only the back key reaches back(); any other key, or back with no history, returns false
        // and is left to the caller.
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

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            // addJavascriptInterface takes the object first, so the arguments are swapped here;
            // the page reaches the object under the given name.
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    /**
     * Builds the WebView of a fragment's page inside the given parent: its settings, its clients
     * (the page's own, else the middleware ones), and its first url. Progress indicator, UI
     * controller, permission, other-app and error-view options are the WebView's own defaults.
     */
    public static class AgentBuilder {
        private final Fragment fragment;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebView webView;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private MiddlewareWebClientBase middlewareWebClient;
        private MiddlewareWebChromeBase middlewareWebChrome;
        private IAgentWebSettings settings;
        private AgentWeb agentWeb;

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color, int height) {
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middlewareWebChrome) {
            this.middlewareWebChrome = middlewareWebChrome;
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middlewareWebClient) {
            this.middlewareWebClient = middlewareWebClient;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutId, int clickViewId) {
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        public AgentBuilder createAgentWeb() {
            // A WebView given through setWebView is kept; otherwise one is made from the
            // fragment's context, which requires the fragment to be attached.
            if (webView == null) {
                webView = new WebView(fragment.requireContext());
            }
            if (settings != null) {
                // Settings are applied before any url loads, so JavaScript and DOM storage are on
                // for the first page.
                settings.toSetting(webView);
            }
            // A client set directly wins over the middleware one; when neither is set, null is
            // passed and the WebView uses its default handling.
            webView.setWebViewClient(webViewClient != null ? webViewClient : middlewareWebClient);
            webView.setWebChromeClient(webChromeClient != null ? webChromeClient : middlewareWebChrome);
            // setAgentWebParent must have been called before this, since parent is used without a
            // check.
            parent.addView(webView, layoutParams);
            agentWeb = new AgentWeb(webView);
            return this;
        }

        public AgentBuilder ready() {
            return this;
        }

        /**
         * Requires createAgentWeb first; a null url skips loading but still returns the built
         * AgentWeb.
         */
        public AgentWeb go(String url) {
            if (url != null) {
                agentWeb.getUrlLoader().loadUrl(url);
            }
            return agentWeb;
        }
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
            // Builds a javascript: call with each parameter inserted as is between single quotes:
            // quickCallJs("f", "a", "b") gives javascript:f('a','b'), and with no parameters
            // javascript:f().
            StringBuilder js = new StringBuilder("javascript:").append(method).append("(");
            for (int i = 0; i < params.length; i++) {
                if (i > 0) js.append(",");
                js.append("'").append(params[i]).append("'");
            }
            // The null callback means the call's result is not read back.
            webView.evaluateJavascript(js.append(")").toString(), null);
        }
    }
}
