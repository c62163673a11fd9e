/*
 * Hosts a web page in an AgentWeb-managed WebView and exposes a small native bridge to that page's
 * scripts. onCreateView inflates the root layout first, then onActivityCreated reads the "url"
 * argument, builds the AgentWeb through overridable hook methods in initAgentWeb, and loads the
 * page. The anonymous WebViewClient writes currentPageUrl in onPageStarted. JsBridge reads it
 * through isTargetHost, so the bridge only answers while both the configured URL and the page now
 * loading share the expected root domain. The same client also times page loads and sends load
 * errors to Analytics and the log.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.alllocation.R;
import com.google.gson.Gson;
import com.bellevio.weather.manager.WeatherNativeManager;
import com.blankj.utilcode.util.GsonUtils;
import com.bellevio.weather.util.http.AesCipherUtils;
import com.bellevio.weather.webview.core.AbsAgentWebSettings;
import com.bellevio.weather.webview.core.AgentWeb;
import com.bellevio.weather.webview.core.AgentWebUIControllerImplBase;
import com.bellevio.weather.webview.core.DefaultWebClient;
import com.bellevio.weather.webview.core.IAgentWebSettings;
import com.bellevio.weather.webview.core.IWebLayout;
import com.bellevio.weather.webview.core.MiddlewareWebChromeBase;
import com.bellevio.weather.webview.core.MiddlewareWebClientBase;
import com.bellevio.weather.webview.core.PermissionInterceptor;

import util.Analytics;
import app.util.LogUtils2;

import java.util.HashMap;

import app.account.TokenManager;

public class WebViewFragment extends BaseFragment {


    /**
     * Registered under the script name "android" by initAgentWeb. Every exposed method first calls
     * the outer fragment's isTargetHost and returns null, 0 or nothing when the check fails.
     */
    public class JsBridge {
        private AgentWeb agentWeb;
        private Context context;
        private Handler handler;

        public JsBridge(AgentWeb agentWeb, Context context) {
            this.agentWeb = agentWeb;
            this.context = context;
            handler = new Handler(Looper.getMainLooper());
        }

        @JavascriptInterface
        public String getAppId() {
            if (!isTargetHost()) return null;
            // The app id is not stored here; it is fetched by key from WeatherNativeManager on
            // every call.
            return WeatherNativeManager.getInstance().getEncryptByKey("WIFI_APP_ID");
        }

        @JavascriptInterface
        public long getUid() {
            // A page outside the target domain gets 0, not an exception.
            if (!isTargetHost()) return 0;
            return TokenManager.getInstance().getUid2();
        }


        /**
         * 加密
         */
        @JavascriptInterface
        public String encryptAESPkcs7(String data) {
            if (!isTargetHost()) return null;
            String result = null;
            try {
                // The key and IV are fetched from WeatherNativeManager on each call. Any exception
                // from the cipher or the lookups is caught, so the page receives null instead of a
                // script error.
                result = AesCipherUtils.encryptAesPlainKey(data, WeatherNativeManager.getInstance().getEncryptByKey("AES_PKCS7_KEY"), WeatherNativeManager.getInstance().getEncryptByKey("AES_PKCS7_IV"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * 解密
         */
        @JavascriptInterface
        public String decryptAESPkcs7(String data) {
            if (!isTargetHost()) return null;
            String result = null;
            try {
                // Uses the same key and IV lookups as encryptAESPkcs7, so data encrypted there can
                // be decrypted here. A failure returns null to the page.
                result = AesCipherUtils.decryptAesPlainKey(data, WeatherNativeManager.getInstance().getEncryptByKey("AES_PKCS7_KEY"), WeatherNativeManager.getInstance().getEncryptByKey("AES_PKCS7_IV"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * 问答get请求
         */
        @JavascriptInterface
        public void wendaGet() {
            // Only writes a debug log line; it returns nothing and sends no request.
            LogUtils2.logDebug("BaseWebViewActivity", "abc wendaGet ");
        }


    }

    /**
     * The outer fragment reads these private fields directly when it builds the main-frame error
     * view. errorViewId keeps the int default of 0 unless it is assigned.
     */
    protected static class ErrorViewConfig {
        private int errorLayoutId = R.layout.app_view_fragment_error;
        private int errorViewId;
    }


    private ErrorViewConfig errorViewConfig;
    protected AgentWeb agentWeb;
    private String url;
    /**
     * Written by onPageStarted on the UI thread and read by JsBridge methods, which WebView
     * invokes on a different thread. volatile makes the latest page URL visible to those reads.
     */
    private volatile String currentPageUrl;
    private View rootView;

    @Nullable
    protected WebView createWebView() {
        return null;
    }

    @Nullable
    protected WebViewClient getWebViewClient() {
        return webViewClient;
    }

    protected boolean isTargetHost() {
        // Copied into a local so both the null test and the domain test use one consistent value.
        String pageUrl = currentPageUrl;
        return "weatherapp.example".equals(getRootDomain())
                && (pageUrl == null || "weatherapp.example".equals(rootDomainOf(pageUrl)));
    }

    protected void initAgentWeb() {
        // Lazily created, so the default error layout is used unless a subclass has set up
        // errorViewConfig beforehand.
        ErrorViewConfig viewConfig = getErrorViewConfig();
        try {
            // getAgentWebParent reads rootView, so this must run after onCreateView. Each builder
            // step takes its value from a protected hook that subclasses can override.
            agentWeb = AgentWeb.with(this)//传入Activity or Fragmen
                    .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件
                    .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight()) // 使用默认进度条
                    .setWebChromeClient(getWebChromeClient())  // 设置 WebChromeClient
                    .setWebViewClient(getWebViewClient())
                    .setWebView(createWebView())
                    .setPermissionInterceptor(getPermissionInterceptor()) // 权限拦截
                    .setWebLayout(getWebLayout()) // 指定WebLayout , 要继承 IWebLayout
                    .setAgentWebUIController(getAgentWebUIController())  //UI 事件交给 AgentWeb 去处理
                    .interceptUnkownUrl()                                       // 拦截找不到相关页面的Scheme
                    .setOpenOtherPageWays(getOpenOtherPageWays())// 打开其他应用时，弹窗咨询用户是否前往其他应用
                    .useMiddlewareWebChrome(getMiddlewareWebChrome()) // 中间件
                    .useMiddlewareWebClient(getMiddlewareWebClient())
                    .setAgentWebWebSettings(getAgentWebSettings())        // 设置 IAgentWebSettings
                    .setMainFrameErrorView(viewConfig.errorLayoutId, viewConfig.errorViewId)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)            // 严格模式
                    .createAgentWeb()
                    .ready()
                    .go(getUrl());
        } catch (Exception e) {
            // If any builder step throws, the method returns here and the JavaScript bridge is
            // never registered.
            return;
        }

        // Registered after the builder chain completes.
        agentWeb.getJsInterfaceHolder().addJavaObject("android",
                new JsBridge(agentWeb, getActivity()));
    }

    @NonNull
    protected ViewGroup getAgentWebParent() {
        // Requires the layout inflated in onCreateView to contain a view with id container.
        ViewGroup parent = rootView.findViewById(R.id.container);
        return parent;
    }

    @ColorInt
    protected int getIndicatorColor() {
        return -1;
    }

    protected int getIndicatorHeight() {
        return -1;
    }


    @Nullable
    public IAgentWebSettings getAgentWebSettings() {
        return AbsAgentWebSettings.getInstance();
    }

    @Nullable
    public AgentWebUIControllerImplBase getAgentWebUIController() {
        return null;
    }

    @NonNull
    protected MiddlewareWebChromeBase getMiddlewareWebChrome() {
        // Each call creates a new empty middleware, stores it in middlewareWebChrome and returns
        // that same instance.
        return this.middlewareWebChrome = new MiddlewareWebChromeBase() {
        };
    }

    @NonNull
    protected MiddlewareWebClientBase getMiddlewareWebClient() {
        // Same pattern as getMiddlewareWebChrome, storing the instance in middlewareWebClient.
        return this.middlewareWebClient = new MiddlewareWebClientBase() {
        };
    }

    @Nullable
    public DefaultWebClient.OpenOtherPageWays getOpenOtherPageWays() {
        return null;
    }

    @Nullable
    protected PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    @Nullable
    protected String getUrl() {
        return url;
    }

    @Nullable
    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    @Nullable
    protected IWebLayout getWebLayout() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, or without a "url" entry, url stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url", null);
        }

        // Must precede the loadUrl call below, because that call uses the agentWeb assigned here.
        initAgentWeb();

        agentWeb.getUrlLoader().loadUrl(url);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached here. The fragment framework
        // attaches the returned view.
        rootView = inflater.inflate(R.layout.app_view_fragment_web, null);

        return rootView;
    }

    protected String getRootDomain() {
        return rootDomainOf(getUrl());
    }

    private static String rootDomainOf(String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (!url.startsWith("http")) return "";

        String rootDomain = "";
        try {
            rootDomain = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(rootDomain) && rootDomain.contains(".")) {
                rootDomain = rootDomain.substring(rootDomain.indexOf(".") + 1, rootDomain.length());
            } else {
                rootDomain = "";
            }
        } catch (Exception e) {
        }
        return rootDomain;
    }

    ErrorViewConfig getErrorViewConfig() {
        if (errorViewConfig == null) {
            errorViewConfig = new ErrorViewConfig();
        }
        return errorViewConfig;
    }

    private MiddlewareWebChromeBase middlewareWebChrome;
    private MiddlewareWebClientBase middlewareWebClient;
    private WebViewClient webViewClient = new WebViewClient() {
        // Maps each page URL to the time its load started. onPageStarted adds entries, and
        // onPageFinished only reads them.
        private HashMap<String, Long> pageStartTimes = new HashMap<>();

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LogUtils2.logInfo("WebViewFragment", "onPageFinished url:" + url);
            // A load time is computed only if onPageStarted recorded this exact URL. For example,
            // a start at 1000 ms and a finish at 1850 ms give a loadTime of 850.
            if (pageStartTimes.get(url) != null) {
                long loadTime = System.currentTimeMillis() - pageStartTimes.get(url);
                LogUtils2.logInfo("WebViewFragment", "onPageFinished loadTime :" + loadTime + "  page url:" + url);
                recordPageLoad(url, loadTime, true);
                reportLoadTime(loadTime);
                resetLoadTiming();
            }
            // Called for every finished page, whether or not a start time was found.
            onPageDone(url);
        }

        private void recordPageLoad(String pageUrl, long duration, boolean completed) {

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The analytics event is sent even when error is null; it then simply has no "error"
            // property.
            HashMap<String, String> properties = new HashMap<>();
            if (error != null) {
                properties.put("error", error.toString());
            }
            Analytics.onEvent("WebReceivedSslError", properties);
            // This runs before the call to super.
            showErrorPage();
            // the default implementation cancels the load
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The legacy callback sends the code, description and failing URL under
            // "WebReceivedError". Unlike the request-based overload, it only logs and does not
            // call showErrorPage.
            super.onReceivedError(view, errorCode, description, failingUrl);
            HashMap<String, String> properties = new HashMap<>();
            properties.put("errorCode", errorCode + "");
            properties.put("description", description); // 包含 WebView 加载错误信息，统计信息
            properties.put("url", failingUrl);
            Analytics.onEvent("WebReceivedError", properties);

            LogUtils2.logInfo("WebViewFragment", "onReceivedError:" + errorCode + "  description:" + description + "  errorResponse:" + failingUrl);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The request and error objects are serialized to JSON only for this log line.
            LogUtils2.logInfo("WebViewFragment", "onReceivedError request : " + GsonUtils.toJson(request) + "  errorResponse : " + GsonUtils.toJson(error));
            showErrorPage();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // HTTP error responses are logged only; they do not trigger showErrorPage or an
            // analytics event.
            LogUtils2.logInfo("WebViewFragment", "onReceivedHttpError:3  request : " + GsonUtils.toJson(request) + "  errorResponse : " + GsonUtils.toJson(errorResponse));
        }

        private void showErrorPage() {
        }

        private void reportLoadTime(long time) {
        }

        private void resetLoadTiming() {

        }

        /**
         * 页面加载完成
         *
         * @param url 当前页面url
         */
        private void onPageDone(String url) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils2.logInfo("WebViewFragment", "mUrl:" + url + " onPageStarted  target:" + getUrl());
            // Updated at every page start, so JsBridge checks run against the page being loaded
            // rather than the initial URL.
            currentPageUrl = url;
            pageStartTimes.put(url, System.currentTimeMillis());

            if (url.equals(getUrl())) {

            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The hit-test result is logged as JSON. Returning the super result keeps the default
            // loading behaviour.
            LogUtils2.logInfo("WebViewFragment", "view:" + new Gson().toJson(view.getHitTestResult()));
            LogUtils2.logInfo("WebViewFragment", "mWebViewClient shouldOverrideUrlLoading:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

}
