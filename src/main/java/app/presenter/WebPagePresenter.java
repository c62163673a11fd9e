/*
 * Runs a WebView screen. onCreate parses the launching intent (plain, push-notification or
 * deep-link) into the url, analytics name, web type, title, share uri and cache mode, then sets
 * the view title. The exposed WebViewClient times each page load, reports outcomes to analytics
 * and local preferences, injects CSS on one map host, and for type 5 calls a page JavaScript
 * function once the target page finishes. The WebChromeClient feeds page titles back into the
 * title. getUrl fills in the GPS city code, and onNewIntent re-parses the intent and reloads.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.User;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.helper.DeepLinkHelper;
import com.bellevio.weather.mvp.model.PushTransferModel;
import com.bellevio.weather.mvp.ui.activity.MainActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.bellevio.weather.webview.core.AgentWeb;

import java.util.HashMap;

import app.util.ActivityUtils;
import util.Analytics;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.LogUtils2;
import util.StringUtils;
import app.weather.text.PreferenceUtils;
import contract.WebPageContract;
import device.DeviceInfo;
import ui.WebPageUi;

public class WebPagePresenter implements WebPageContract {

    private Context context = null;
    /**
     * The constructor casts the context, so it must be an Activity.
     */
    private Activity activity = null;
    private WebPageUi view = null;

    private String url;
    //标题
    private String title;
    //网页返回的标题
    private String receivedTitle;
    private String intentTitle;
    //供分析用的名字
    private String buryName;
    //0 默认，1 资讯
    private int webType = 0;

    private boolean pageLoaded = false;

    private String shareUri;
    /**
     * Set to -1 when the intent carries no "cache_mode" extra; only exposed through getCacheMode.
     */
    private int cacheMode;
    /**
     * Set only from a deep link's "source" query parameter. The typhoon reporters compare it with
     * "source_type_typhoon".
     */
    private String sourceType;

    private AgentWeb agentWeb;

    private PushTransferModel pushModel;

    public WebPagePresenter(Context context, WebPageUi view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.activity = (Activity) context;
        this.view = view;
    }

    private void loadIntentData() {
        Intent intent = activity.getIntent();
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // For push launches the url comes from the serialized push model. Any exception, including
        // a failed cast, logs an event and finishes the activity. If the model is null, the fields
        // keep their previous values, which matters when called again from onNewIntent.
        if ("fromPushNotify".equals(intent.getAction())) {
            try {
                pushModel = (PushTransferModel) intent.getSerializableExtra("pushData");
                if (pushModel != null) {
                    HashMap<String, Object> eventProperty = new HashMap<>();
                    eventProperty.put("clickTime", DateUtils.formatHourMinute(System.currentTimeMillis()));
                    eventProperty.put("cid", pushModel.getCid());
                    eventProperty.put("msgID", pushModel.getMsgId());
                    eventProperty.put("msgType", pushModel.getType());
                    Analytics.onEvent("arrTargetPageFromMsg", eventProperty);

                    url = pushModel.getUrl();
                    buryName = intent.getStringExtra("intent_bury");
                    webType = intent.getIntExtra("intent_web_type", 0);
                    intentTitle = intent.getStringExtra("intent_title");
                    shareUri = intent.getStringExtra("intent_share_uri");
                    cacheMode = intent.getIntExtra("cache_mode", -1);
                }
            } catch (Exception e) {
                Analytics.onEvent("TransferModelException");
                activity.finish();
            }
        } else {
            url = intent.getStringExtra("intent_uri");
            buryName = intent.getStringExtra("intent_bury");
            webType = intent.getIntExtra("intent_web_type", 0);
            intentTitle = intent.getStringExtra("intent_title");
            shareUri = intent.getStringExtra("intent_share_uri");
            cacheMode = intent.getIntExtra("cache_mode", -1);
        }
        // Checked separately from the action, so a push or plain launch can also be reported as a
        // deep link.
        if (TextUtils.equals("deep_link", intent.getStringExtra("from"))) {
            // 来自AppLink
            String msgId = "";
            Uri data = intent.getData();
            if (data != null) {
                // msgId and sourceType become null when the link lacks those query parameters.
                msgId = data.getQueryParameter("msgId");
                sourceType = data.getQueryParameter("source");
            }
            DeepLinkHelper.PathBean bean = (DeepLinkHelper.PathBean) intent.getSerializableExtra("Path");
            if (bean != null) {
                HashMap<String, Object> eventProperty = new HashMap<>();
                eventProperty.put("name", bean.name);
                eventProperty.put("msgId", msgId);
                eventProperty.put("brand", DeviceUtils.getBrand());
                eventProperty.put("path", bean.path);
                eventProperty.put("targetPage", bean.targetPage);
                if (bean.targetType != null) {
                    eventProperty.put("targetType", bean.targetType.toString());
                }
                if (bean.targetClazz != null) {
                    eventProperty.put("targetClazz", bean.targetClazz.getSimpleName());
                }
                Analytics.onEvent("arrTargetPageFromDeepLink", eventProperty);
            }
        }

        // Runs after every parse, so the title reflects the new web type and intent title.
        updateTitle(context, webType, intentTitle);
    }

    /**
     * For types 0, 5 and 6 this reads the field intentTitle, not the parameter, so a page title
     * from the chrome client does not change the title for those types. Types 3 and 4 use the
     * parameter directly. For example, type 3 with a null parameter yields a null title, which the
     * check below replaces with app_name_1.
     */
    private void updateTitle(Context context, int type, String intentTitle) {
        switch (type) {
            case 1:
                title = context.getResources().getString(R.string.app_name_laration);
                break;
            case 3:
            case 4:
                title = intentTitle;
                break;
            case 0:
            case 5:
            case 6:
                if (StringUtils.isNotEmpty(this.intentTitle)) {
                    title = this.intentTitle;
                } else {
                    title = context.getResources().getString(R.string.app_name_1);
                }
                break;
            case 7:
                title = "数据来源：天地图，和风天气";
                break;
            default:
                title = context.getResources().getString(R.string.app_name_1);
                break;
        }
        if (StringUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.app_name_1);
        }
        view.setTitle(title);
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is routed. The event is not consumed here, and the caller decides what
        // else happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
    }

    @Override
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    private WebViewClient webViewClient = new WebViewClient() {
        // Maps each url to its onPageStarted time. A finish with no recorded start skips timing
        // and reporting, and entries are never removed.
        private HashMap<String, Long> loadTimes = new HashMap<>();

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils2.logInfo("WebView", "onPageFinished url:" + url);
            Long loadStartTime = loadTimes.get(url);
            if (loadStartTime != null) {
                // For example, a page started at 1000 ms and finished at 1850 ms reports a load
                // time of 850 ms.
                long loadTime = System.currentTimeMillis() - loadTimes.get(url);
                LogUtils2.logInfo("WebView", "onPageFinished loadTime :" + loadTime + "  page url:" + url);
                reportPageResult(url, loadTime, true);
                addLoadTime(loadTime);
                reportTyphoonSuccess();
            }
            // Called on every finish; dealWithEstimate itself filters by web type and url.
            dealWithEstimate(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils2.logInfo("WebView", "mUrl:" + url + " onPageStarted " + " target:" + getUrl());
            WebPagePresenter.this.view.setShareVisible(false);
            loadTimes.put(url, System.currentTimeMillis());
            // Compared with getUrl(), which may have replaced __CID__, so the toolbar learns
            // whether the target page or some other page is loading.
            boolean targetUrl = url.equals(getUrl());
            WebPagePresenter.this.view.updateToolbarState(webType, targetUrl);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError errorResponse) {
            super.onReceivedError(view, request, errorResponse);
            LogUtils2.logInfo("WebView", "onReceivedError request : " + GsonUtils.toJson(request) + "  errorResponse : " + GsonUtils.toJson(errorResponse));
            reportTyphoonError();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            HashMap<String, String> eventProperty = new HashMap<>();
            eventProperty.put("errorCode", errorCode + "");
            eventProperty.put("description", description);
            eventProperty.put("url", failingUrl);
            Analytics.onEvent("WebReceivedError", eventProperty);

            LogUtils2.logInfo("WebView", "onReceivedError:" + errorCode + "  description:" + description + "  errorResponse:" + failingUrl);
        }

        /**
         * 通知应用程序服务器错误。
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogUtils2.logInfo("WebView", "onReceivedHttpError:3 " + " request : " + GsonUtils.toJson(request) + "  errorResponse : " + GsonUtils.toJson(errorResponse));
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            HashMap<String, String> eventProperty = new HashMap<>();
            if (error != null) {
                eventProperty.put("error", error.toString());
            }
            // Both analytics events are sent before the parent class handles the error.
            Analytics.onEvent("WebReceivedSslError", eventProperty);
            reportTyphoonError();
            // 由父类取消加载
            super.onReceivedSslError(view, handler, error);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            // 隐藏地图页顶部悬浮条
            LogUtils.i("FWFW", request.getUrl().toString());
            // This callback can run off the main thread, so the script is posted to the WebView's
            // own thread before evaluateJavascript. The request itself is never altered: the
            // parent's result is returned.
            if (request.getUrl().toString().contains("map.qweather.com")) {
                String js = "javascript:(function() {" +
                        "var style = document.createElement('style');" +
                        "style.type = 'text/css';" +
                        "style.appendChild(document.createTextNode('" + "#top-bar { display: none !important; }" + "'));" +
                        "document.head.appendChild(style);" +
                        "})()";
                webView.post(() -> {
                    runJs(webView, js);
                });
            }

            return super.shouldInterceptRequest(webView, request);
        }

        private static void runJs(WebView webView, String js) {
            webView.evaluateJavascript(js, null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils2.logInfo("WebView", "view:" + new Gson().toJson(view.getHitTestResult()));
            LogUtils2.logInfo("WebView", "mWebViewClient shouldOverrideUrlLoading:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        private void dealWithEstimate(String url) {
            // Runs only for type 5, a non-empty url, and the url equal to getUrl(). agentWeb must
            // already have been set through setAgentWeb.
            if (webType != 5) return;
            if (!StringUtils.isNotEmpty(url)) return;
            if (!url.equals(getUrl())) return;
            String imei = User.getInstance().getImei();
            String iid = DeviceInfo.getInstance().getIid();
            boolean adMode = DeviceInfo.getInstance().isAdMode(context);
            // Built only for the debug log. The JS call gets the same values as four strings, the
            // last one empty.
            String params = "(" + imei +
                    "," + iid +
                    "," + adMode + "," + "" +
                    ")";
            agentWeb.getJsAccessEntrace().quickCallJs("wendaSet", imei, iid, adMode + "", "");
            LogUtils2.logDebug("WebView", "dealWithEstimate " + params);
        }

        // Keeps a running page count and total load time in preferences. For example, 2 pages and
        // 1500 ms plus a 500 ms load become 3 pages and 2000 ms.
        private void addLoadTime(long loadTime) {
            long pageTotal = PreferenceUtils.getLong(context, "web_page_total", 0);
            PreferenceUtils.putLong(context, "web_page_total", ++pageTotal);
            long totalTime = PreferenceUtils.getLong(context, "web_page_total_time", 0);
            totalTime = totalTime + loadTime;
            PreferenceUtils.putLong(context, "web_page_total_time", totalTime);
            LogUtils2.logInfo("WebView", "addLoadTime page :" + pageTotal + " ， totalTime:" + totalTime);
        }

        private void reportPageResult(String url, long duration, boolean isPageFinished) {
            if (isPageFinished) {
                // Push-opened pages additionally send two push events, one of them carrying the
                // duration as its value.
                if (pushModel != null) {
                    HashMap<String, Object> eventProperty = new HashMap<>();
                    eventProperty.put("clickTime", DateUtils.formatHourMinute(System.currentTimeMillis()));
                    eventProperty.put("notifyType", pushModel.getType());
                    eventProperty.put("msgId", pushModel.getMsgId());
                    Analytics.onEvent("pushNotifyAwakenWeb", eventProperty);

                    HashMap<String, Object> transferParams = new HashMap<>();
                    transferParams.put("id", pushModel.getMsgId());
                    transferParams.put("type", pushModel.getType());
                    transferParams.put("duration", duration);
                    transferParams.put("category", "h5Load");
                    Analytics.onEvent("transferPushCount", transferParams, duration);
                }
                // Event names are prefixed with buryName, so buryName "WebView" gives
                // "WebViewPageFinished".
                String eventName = buryName + "PageFinished";
                HashMap<String, Object> map = new HashMap<>();
                map.put("url", url);
                map.put("title", title);
                map.put("loadDuration", duration);
                Analytics.onEvent(eventName, map);
            } else {
                String eventName = buryName + "ReceivedError";
                HashMap<String, Object> map = new HashMap<>();
                map.put("url", url);
                map.put("title", title);
                map.put("loadDuration", duration);
                Analytics.onEvent(eventName, map);
            }
        }

        private void reportTyphoonError() {
            // Only pages opened from a deep link whose source is the typhoon type report load
            // success or failure.
            if (TextUtils.equals(sourceType, "source_type_typhoon")) {
                Analytics.onEvent("typhPageLoadErr");
                LogUtils2.logError("WebView", "checkReportTyphoonError");
            }
        }

        private void reportTyphoonSuccess() {
            if (TextUtils.equals(sourceType, "source_type_typhoon")) {
                Analytics.onEvent("typhPageLoadSuc");
                LogUtils2.logError("WebView", "checkReportTyphoonSuccess");
            }
        }
    };

    protected WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String receivedTitle) {
            super.onReceivedTitle(view, receivedTitle);
            // Blank titles are ignored. A non-blank one is kept for getTitle and passed on to
            // updateTitle.
            if (!StringUtils.isBlank(receivedTitle)) {
                WebPagePresenter.this.receivedTitle = receivedTitle;
                updateTitle(view.getContext(), webType, receivedTitle);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    @Override
    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    @Override
    public int getWebType() {
        return webType;
    }

    @Override
    public String getUrl() {
        // An empty url falls back to the bundled error page.
        if (StringUtils.isEmpty(url)) return "file:///android_asset/error.html";
        try {
            // 替换cid
            if (url.contains("__CID__")) {
                City gpsCity = UserCity.getGpsCity();
                if (gpsCity != null) {
                    String code = gpsCity.getCode();
                    url = url.replaceAll("__CID__", code);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public void onCreate() {
        // The intent is parsed before initViews so the view can read the url and type; the title
        // is set again afterwards for the new views.
        loadIntentData();
        view.initViews();
        view.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // Nothing is finished here. Type 1 always opens the main screen and logs an event; other
        // types open it only when the screen needs a route home and the user has a city.
        if (webType == 1) {
            MainActivity.start(context);
            HashMap<String, Object> map = new HashMap<>();
            map.put("channel", "10000");
            Analytics.onEvent("backNewsWebLaunchNews", map);
        } else {
            if (ActivityUtils.needsBackHome(context)) {
                if (UserCity.hasCity()) {
                    MainActivity.start(context);
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        parseIntent(intent);
        // Reloads with the url field as parsed, not through getUrl().
        view.loadUrl(url);
    }

    @Override
    public void setAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    @Override
    public String getBuryName() {
        return buryName;
    }

    @Override
    public String getTitle() {
        // Returns only a title received from the page, so it stays null until one arrives.
        return receivedTitle;
    }

    @Override
    public String getShareUri() {
        return shareUri;
    }

    @Override
    public void setShareUri(String shareUri) {
        this.shareUri = shareUri;
    }

    @Override
    public void onPause() {
        Analytics.onPageEnd(buryName);
    }

    @Override
    public void onResume() {
        // The page name defaults to "WebView" here, and onPause ends the same name on later
        // pauses.
        if (StringUtils.isEmpty(buryName)) {
            buryName = "WebView";
        }
        Analytics.onPageStart(buryName);
        Analytics.onEvent(buryName);

        if (webType == 1) {
            HashMap<String, Object> eventProperty = new HashMap<>();
            eventProperty.put("from", buryName);
            Analytics.onEvent("showNewsWeb", eventProperty);
        }
    }

    @Override
    public int getCacheMode() {
        return cacheMode;
    }
}
