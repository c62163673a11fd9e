/*
 * Shows a web page in a WebView under a title bar, with a progress overlay, an empty view with a
 * retry button, and back, close and menu buttons. The page URL is read from the intent. initView
 * then finds the views and calls initWebView, which sets up the WebView, installs the chrome and
 * view clients, exposes a JsBridge to the page and loads the URL. After that, link clicks, the
 * back key and the buttons drive the WebView, and loadFailed and urlHistory carry state between
 * the clients and the click handlers. Callbacks from the bridge, the menu popup and the manager
 * are posted to the main thread before they touch views.
 */
package com.zennora.webreader;

import reader.sdk.core.JsBridge;
import reader.sdk.core.NetworkUtil;
import reader.sdk.core.model.MenuItem2;
import reader.sdk.core.log.Logger;
import reader.sdk.core.web.BackInterceptor;
import reader.sdk.core.menu.MenuPopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * onCreate installs this activity as the dispatcher's listener, and every exit through back or
 * close clears it again, so manager results reach only the page that is still open.
 */
public class WebReadActivity extends BaseWebViewActivity implements JsBridge.JsBridgeListener, MenuPopup.MenuPopupListener, WebReaderManager.ResultListener {
    public View emptyView;
    public FrameLayout progressContainer;
    public TextView retryButton;
    public TextView titleView;
    public ImageView backButton;
    public ImageView personButton;
    public ImageView closeButton;
    public ProgressBar loadingProgress;
    public RelativeLayout titleLayout;
    /**
     * Holds the WebView's file-chooser callback between onShowFileChooser and onActivityResult. It
     * must be answered once and then set back to null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public JsBridge jsBridge;
    public String url;
    public MenuPopup menuPopup;
    /**
     * Tracks whether the menu popup is believed to be open. Taps on the person button toggle it,
     * and hidePopup and onMoreButtonUrl reset it.
     */
    public boolean popupShowing;
    /**
     * Set when a page error is reported. It stops the 100% progress step from showing the WebView
     * over the empty view, and the retry button clears it.
     */
    public boolean loadFailed;
    /**
     * Starts with the initial URL and gets every http(s) URL loaded through
     * shouldOverrideUrlLoading. Each back navigation inside the WebView pops one entry, and
     * popping is skipped when the stack is empty.
     */
    public Stack<String> urlHistory = new Stack<String>();
    /**
     * Built with the no-argument constructor while the activity is created, so it is bound to the
     * main looper. Work posted from bridge or manager callbacks therefore runs on the UI thread.
     */
    public Handler handler = new Handler();

    @Override
    public void hidePopup() {
        // Lets the popup report that it closed, so the next tap on the person button opens it
        // again instead of only resetting the flag.
        this.popupShowing = false;
    }

    @Override
    public void onSuccess() {
        // The result is handed to the page through the bridge on the main thread. If the bridge
        // has not been created yet, the notification is dropped.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (jsBridge != null) {
                        jsBridge.notifySuccess(webView);
                    }
                }
            });
        }
    }

    @Override
    public void onFailure() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (jsBridge != null) {
                        jsBridge.notifyFailure(webView);
                    }
                }
            });
        }
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void setTitleText(final String title) {

        // A null or empty title leaves the current title in place.
        if (title != null && !"".equals(title)) {
            titleView.setText(title);
        }

    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Only a full load hides the overlay. If onReceivedError already set loadFailed, the
            // WebView stays hidden so the empty view remains visible.
            if (newProgress == 100) {
                progressContainer.setVisibility(View.GONE);
                if (!loadFailed) {
                    webView.setVisibility(View.VISIBLE);
                }
            }


            Logger.debug("onProgressChanged progress:" + newProgress);
            // The close button is shown only while there is WebView history, because back alone
            // already closes the page when there is none.
            if(webView != null && webView.canGoBack()) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.debug("get h5 title ："+title);

            // Unlike setTitleText, an empty title from the page is still applied. Only null is
            // skipped.
            if (title != null) {
                titleView.setText(title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
        }

    }

    @Override
    public void widgetClick(View v) {
        // The retry path checks the network first. Without a connection it shows a toast and
        // leaves the empty view as it is.
        if(v.getId() == R.id.web_reader_empty_data_retry_button) {
            Logger.debug("retry neteork status:" + NetworkUtil.isNetworkAvailable(this));
            if (!NetworkUtil.isNetworkAvailable(this)) {
                Toast.makeText(WebReadActivity.this, "网络不给力，请稍候再试", Toast.LENGTH_SHORT).show();
                return;
            }
            loadFailed = false;

            // The button stays disabled until the delayed reload has been issued, so repeated taps
            // within the 500 ms window cannot queue several reloads.
            retryButton.setEnabled(false);
            emptyView.setVisibility(View.GONE);
            // Both the empty view and the WebView are hidden behind the progress overlay. The next
            // 100% progress shows the WebView again if no new error arrives.
            webView.setVisibility(View.GONE);

            Handler handler = new Handler();
            progressContainer.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    webView.reload();
                    retryButton.setEnabled(true);

                }
            }, 500);
        } else if(v.getId() == R.id.web_reader_back) {
            // 子逻辑拦截
            if (backInterceptor != null && backInterceptor.handleBack()) {
                return;
            }

            // With history, the WebView steps back and one urlHistory entry is dropped to match.
            // Without history, the activity finishes and the dispatcher listener is released.
            if(webView != null && webView.canGoBack()) {
                webView.goBack();
                if (!urlHistory.empty()) {
                    urlHistory.pop();
                }
            } else {
                finish();
                WebReaderManager.ListenerDispatcher.instance.clearListener();
            }

        } else if(v.getId() == R.id.web_reader_close) {
            finish();
            WebReaderManager.ListenerDispatcher.instance.clearListener();
        } else if(v.getId() == R.id.web_reader_person) {
            if (menuPopup != null) {
                Logger.debug("pop isShow："+popupShowing);
                // When the flag is already set, a tap only clears it and calls nothing on the
                // popup. The popup is then shown on the following tap.
                if (popupShowing) {
                    popupShowing = false;
                } else {
                    popupShowing = true;
                    menuPopup.show(personButton);
                }
            }
        }
    }

    @Override
    public void readIntentUrl(Bundle savedInstanceState) {

        // The extra key here is the same one openPage uses, so pages opened from the bridge arrive
        // through this path.
        url = getIntent().getStringExtra("action_open_page_url");
    }

    @SuppressLint("JavascriptInterface")
    public void initWebView() {
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // File access stays on, but the two calls below stop file URLs from reading other files or
        // other origins on API 16 and above.
        webView.getSettings().setAllowFileAccess(true);

        if (android.os.Build.VERSION.SDK_INT >= 21){
            // Compatibility mode lets an https page load some http subresources on API 21 and
            // above.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (android.os.Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // The wrapper passes progress and title events to ProgressChromeClient, so the overlay,
        // close button and title keep working. It also adds the file chooser, which is not in
        // ProgressChromeClient.
        webView.setWebChromeClient(new ChromeClientWrapper(new ProgressChromeClient()) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                delegate.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                delegate.onReceivedTitle(view, title);
                Logger.debug("setWebChromeClient get h5 title ："+title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                // The callback is stored so onActivityResult can answer it. Request code 1 ties
                // the chooser result back to it. Returning true tells the WebView that the request
                // will be answered later.
                filePathCallback = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                WebReadActivity.this.startActivityForResult(
                        Intent.createChooser(intent, "File Chooser"),
                        1);
                return true;
            }
        });

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setWebViewClient(new WebViewClientImpl());

        // 初始化jsBridge
        webView.getSettings().setJavaScriptEnabled(true);

        String userAgent = webView.getSettings().getUserAgentString();

        // The user agent is rewritten only when splitting on ';' gives at least three parts. For
        // example, "A (x; y; z)" splits into "A (x", " y" and " z)", giving three parts, so the
        // same string with a trailing space is set back.
        if (userAgent != null && !"".equals(userAgent)) {
            String [] split = userAgent.split("[;]");
            if (split.length >= 3) {
                StringBuilder append = new StringBuilder().append(webView.getSettings().getUserAgentString()).append(" ");
                String newUa = "" + append.toString();
                webView.getSettings().setUserAgentString(newUa);
            }
        }


        jsBridge = new JsBridge(this);

        jsBridge.setListener(WebReadActivity.this);
        // The page reaches the bridge as the JavaScript object webReaderAPI. JavaScript was turned
        // on just above so that the page can call it.
        webView.addJavascriptInterface(jsBridge, "webReaderAPI");

        // These three names are removed so that only the bridge added above is exposed to the page
        // under the WebView's own interface names.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");



        String newUrl = url;
        Logger.debug("current url:" + url);
        // The initial URL is pushed before loading so it forms the bottom of urlHistory. url must
        // already be set by readIntentUrl, because it is used directly.
        urlHistory.push(newUrl);
        webView.loadUrl(newUrl);
        webView.setDownloadListener(this);

        // The back interceptor is created only after the WebView has loaded. Both back paths
        // consult it first and stop if it reports that it handled the back.
        backInterceptor = new BackInterceptor(this, webView);

        Logger.debug("getLocalConfig:" + jsBridge.getLocalConfig());

    }

    public class WebViewClientImpl extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Logger.debug("onLoadResource url:"+url);
        }

        @Override
        public void onPageFinished(android.webkit.WebView webView, String s) {
            super.onPageFinished(webView, s);
            CookieManager.getInstance();

            super.onPageFinished(webView, s);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels that load, and no prompt or fallback is offered.
            sslErrorHandler.cancel();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = url;
            Logger.debug("url====", arrayOfObject);
            if (url == null) {
                return false;
            } else {
                try {
                    // http and https links are loaded inside this WebView. Headers queued on the
                    // bridge are used for one load and then cleared. Otherwise the previous page
                    // URL is sent as Referer. For example, going from page A to link B sends
                    // Referer A, and then url becomes B.
                    if (((url.startsWith("http:")) || (url.startsWith("https:")))) {
                        WebReadActivity.this.urlHistory.push(url);
                        Map<String, String> extraHeaders;
                        extraHeaders = new HashMap<String, String>();
                        if(jsBridge != null && jsBridge.getHeaders() != null) {


                            extraHeaders = jsBridge.getHeaders();
                            jsBridge.clearHeaders();
                        } else {
                            extraHeaders.put("Referer", WebReadActivity.this.url);
                        }

                        webView.loadUrl(url, extraHeaders);
                        WebReadActivity.this.url = url;
                        return true;
                    }

                    // Other schemes are passed to an external app through a view intent, but only
                    // when some activity resolves it. The method returns true even when none does,
                    // so the WebView never tries such a URL itself.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    PackageManager pM = WebReadActivity.this.getPackageManager();
                    if (pM.resolveActivity(intent, 0) != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        WebReadActivity.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    // If launching fails, a toast shows the message and false lets the WebView
                    // handle the URL itself.
                    Toast.makeText(WebReadActivity.this, "加载异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return false;
                }

                return true;
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.error(error.toString());
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.error(errorCode + "," + description + "," + failingUrl);
            // Codes -10 and -1 are only logged. Any other code marks the load as failed and swaps
            // the WebView for the empty view, which stays until a retry.
            if (errorCode == -10 || errorCode == -1) {
                //nothing
            } else {
                loadFailed = true;
                emptyView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.web_reader_page;
    }

    @Override
    public void initView(View container) {
        // The view lookups must come before initWebView, because it uses webView, and the progress
        // and retry views are needed by its clients.
        webView = (WebView) container.findViewById(R.id.webview);
        emptyView = container.findViewById(R.id.web_reader_empty_view);
        progressContainer = (FrameLayout) container.findViewById(R.id.web_reader_progressBar);
        loadingProgress = (ProgressBar) container.findViewById(R.id.web_reader_progressBar_loading);
        retryButton = (TextView) container.findViewById(R.id.web_reader_empty_data_retry_button);
        retryButton.setOnClickListener(this);

        titleView = (TextView) container.findViewById(R.id.web_reader_title);
        backButton = (ImageView) container.findViewById(R.id.web_reader_back);
        personButton = (ImageView) container.findViewById(R.id.web_reader_person);
        closeButton = (ImageView) container.findViewById(R.id.web_reader_close);
        titleLayout = (RelativeLayout) container.findViewById(R.id.web_reader_title_layout);

        int titleBarColor = WebReaderManager.getInstance().getTitleBarColor();
        titleLayout.setBackgroundColor(titleBarColor);

        initWebView();


        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        personButton.setOnClickListener(this);

        backButton.setVisibility(View.VISIBLE);

        // The overlay appears from the start only when the manager enables load animation. In
        // either case, the 100% progress callback hides it.
        if (WebReaderManager.getInstance().isOpenLoadAnimate()) {
            progressContainer.setVisibility(View.VISIBLE);
        } else {
            progressContainer.setVisibility(View.GONE);
        }

        // 初始化loading
        // mainColor
        try {
            Drawable indeterminateDrawable = loadingProgress.getIndeterminateDrawable();
            Drawable background = retryButton.getBackground();
            String setMainColor = WebReaderManager.getInstance().getH5MainColor();

            if (setMainColor != null && !"".equals(setMainColor)) {
                // A malformed color string makes parseColor throw. The catch below logs it, and
                // the spinner and retry button keep their default tint.
                int mainColor = Color.parseColor(setMainColor);
                indeterminateDrawable.setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
                background.setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                Logger.error("initLoading no setMainColor ");
            }

        } catch (Exception e) {
            Logger.error("initLoading error :" + e.getMessage());
        }
    }

    @Override
    public void renderMenu(final List<MenuItem2> menuItem2s) {

        // The menu may be reported from a non-UI thread, so building it is posted to the main
        // looper. A non-empty list replaces any earlier popup with a new one. An empty list drops
        // the popup, so later person-button taps do nothing.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.debug("renderMenuButton menus size:" + menuItem2s.size());

                if (menuItem2s.size() > 0) {
                    // show menu
                    personButton.setVisibility(View.VISIBLE);
                    menuPopup = new MenuPopup();
                    menuPopup.init(WebReadActivity.this);
                    menuPopup.listener = WebReadActivity.this;
                    menuPopup.setMenus(menuItem2s);
                } else {
                    // not show menu
                    menuPopup = null;
                    personButton.setVisibility(View.GONE);
                }

            }
        };
        mainHandler.post(myRunnable);

    }

    @Override
    public void onMoreButtonUrl(final String url) {
        Logger.debug("open more button url："+ url);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty or null URL is ignored. Otherwise the bridge loads it into the
                    // WebView and any open popup is dismissed, with popupShowing reset to match.
                    if (url != null && !"".equals(url)) {
                        if (jsBridge != null) {
                            jsBridge.loadMoreUrl(webView, url);
                        }

                        if (menuPopup != null) {
                            popupShowing = false;
                            if (menuPopup.popupWindow != null) {
                                menuPopup.popupWindow.dismiss();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void openPage(final String url) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A new WebPayReadActivity is started with the same URL extra this activity
                    // reads, so this page stays open underneath it.
                    Intent intent = new Intent();
                    intent.putExtra("action_open_page_url", url);
                    intent.setClass(WebReadActivity.this, WebPayReadActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            if (null == filePathCallback) return;
            // A cancelled pick or a missing intent answers the callback with null. This still has
            // to be sent, because the WebView waits for one answer before it allows another
            // chooser.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (result != null) {
                filePathCallback.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * The wrapper forwards most chrome events to delegate. onProgressChanged, onShowCustomView and
     * onHideCustomView are left empty here, so the anonymous subclass in initWebView must forward
     * progress itself, and custom views are never passed on.
     */
    public abstract class ChromeClientWrapper extends WebChromeClient {
        public WebChromeClient delegate;
        public ChromeClientWrapper(WebChromeClient delegate) {
            this.delegate = delegate;
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTouchIconUrl(WebView webView, String s, boolean b) {
            delegate.onReceivedTouchIconUrl(webView, s, b);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        }

        @Override
        public void onHideCustomView() {
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
            return delegate.onCreateWindow(webView, b, b1, message);
        }

        @Override
        public void onRequestFocus(WebView webView) {
            delegate.onRequestFocus(webView);
        }

        @Override
        public void onCloseWindow(WebView webView) {
            delegate.onCloseWindow(webView);
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            return delegate.onJsAlert(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
            return delegate.onJsConfirm(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
            return delegate.onJsPrompt(webView, s, s1, s2, jsPromptResult);
        }

        @Override
        public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
            return delegate.onJsBeforeUnload(webView, s, s1, jsResult);
        }

        @Override
        public void onExceededDatabaseQuota(String s, String s1, long l, long l1, long l2, WebStorage.QuotaUpdater quotaUpdater) {
            delegate.onExceededDatabaseQuota(s, s1, l, l1, l2, quotaUpdater);
        }

        @Override
        public void onReachedMaxAppCacheSize(long l, long l1, WebStorage.QuotaUpdater quotaUpdater) {
            delegate.onReachedMaxAppCacheSize(l, l1, quotaUpdater);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
            delegate.onGeolocationPermissionsShowPrompt(s, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            delegate.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public boolean onJsTimeout() {
            return delegate.onJsTimeout();
        }

        @Override
        @Deprecated
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            delegate.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return delegate.onConsoleMessage(consoleMessage);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return delegate.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return delegate.getVideoLoadingProgressView();
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            delegate.getVisitedHistory(callback);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap icon) {
            delegate.onReceivedIcon(webView, icon);
        }
    }

    @Override
    public void onAttachContext(Context context) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only one listener is kept by the dispatcher, so opening another page replaces this one.
        // The back and close paths clear it when leaving.
        WebReaderManager.ListenerDispatcher.instance.listener = this;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Loading is stopped before destroy. Any exception from teardown or from unregistering
            // the download receiver is printed and not rethrown.
            try {
                webView.stopLoading();
                webView.destroy();
                WebDownloadManager.unregisterDownloadReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {

        // The interceptor is checked before the key code, so it sees every key press and not only
        // back.
        if(backInterceptor != null && backInterceptor.handleBack()) {
            return true;
        }

        // Back moves through WebView history first and drops one urlHistory entry. When there is
        // no history, back finishes the activity and clears the listener, just as the close button
        // does.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();

            if (!urlHistory.empty()) {
                urlHistory.pop();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            WebReaderManager.ListenerDispatcher.instance.clearListener();
            return super.onKeyDown(keyCode, paramKeyEvent);
        }
        return super.onKeyDown(keyCode, paramKeyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
