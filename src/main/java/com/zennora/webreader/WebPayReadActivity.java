/*
 * Hosts a web reader page in a WebView. initView finds the views and calls setupWebView, which
 * sets up the WebView, registers the JsBridge as webReaderAPI and loads the URL from the intent
 * extra with a fixed Referer header. PageWebViewClient loads every later http or https navigation
 * itself with that header and pushes it onto urlHistory, and hands other schemes to an external
 * app. Load errors swap the WebView for an empty view whose retry button reloads it, and
 * PageChromeClient shows the page again at progress 100. Every exit finishes the activity and
 * notifies WebReaderManager's dispatcher with true.
 */
package com.zennora.webreader;

import webreader.lib.core.JsBridge;
import webreader.lib.core.NetworkUtil;
import webreader.lib.core.model.MenuItem2;
import webreader.lib.core.log.Logger;
import webreader.lib.core.web.BackInterceptor;
import webreader.lib.core.menu.MenuPopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Acts as the page host, the JsBridge listener and the click handler for the title bar and retry
 * buttons. The base class supplies webView, backInterceptor and the click dispatch into
 * widgetClick.
 */
public class WebPayReadActivity extends BaseWebViewActivity implements JsBridge.JsBridgeListener, MenuPopup.MenuPopupListener {

    /**
     * Holds the WebView's pending file chooser callback from onShowFileChooser until
     * onActivityResult answers it, then it is set back to null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public JsBridge webReaderApi;
    /**
     * Set by a main-frame load error and cleared when retry is tapped. While it is true, progress
     * reaching 100 does not reveal the WebView.
     */
    public boolean loadFailed;
    public View emptyView;
    public TextView retryButton;
    /**
     * Starts as the intent extra and is overwritten with each http or https URL that
     * shouldOverrideUrlLoading loads.
     */
    public String currentUrl;
    public TextView titleView;
    public ImageView backButton;
    public ImageView personButton;
    public ImageView closeButton;
    public RelativeLayout titleLayout;

    /**
     * The bottom entry is the start URL. Each overridden http or https navigation is pushed after
     * it, and repeated URLs are pushed again.
     */
    public Stack<String> urlHistory = new Stack<>();

    public WebPayReadActivity() {
        new Handler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_reader_page;
    }

    @Override
    public void readIntentUrl(Bundle savedInstanceState) {
        currentUrl = getIntent().getStringExtra("action_open_page_url");
    }

    @SuppressLint("JavascriptInterface")
    public void setupWebView() {
        webView.getSettings().setSupportZoom(true);//是否支持放大缩小,默认是true
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置网页应用时的排版
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);//设置webview是否使用预览模式加载界面。
        webView.getSettings().setAllowFileAccess(true);    //默认是true，设置此webview是否可以访问本地文件。

        // Mixed content mode is only set from API 21, the first level where the setter exists.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Turns off cross-origin access for pages loaded from file URLs. These setters first
        // appeared at API 16, hence the guard.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The anonymous subclass must forward onProgressChanged and onReceivedTitle itself.
        // DelegatingChromeClient leaves progress empty and does not forward titles, so
        // PageChromeClient would otherwise never reveal the page or set the title.
        webView.setWebChromeClient(new DelegatingChromeClient(new PageChromeClient()) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                wrappedClient.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                wrappedClient.onReceivedTitle(view, title);

                Logger.debug("setWebChromeClient get h5 title ："+ title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                // The callback is kept for onActivityResult. Returning true tells the WebView that
                // the app will answer it.
                WebPayReadActivity.this.filePathCallback = filePathCallback;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                // Request code 1 is the value onActivityResult checks to route the picked image
                // back to filePathCallback.
                WebPayReadActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);

                return true;
            }


        });

        // Third-party cookies are accepted per WebView, and only from API 21 where the method
        // exists.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setWebViewClient(new PageWebViewClient());

        //特性设置
        webView.getSettings().setJavaScriptEnabled(true);

        String userAgent = webView.getSettings().getUserAgentString();
        // The user agent changes only when it splits into at least three parts on ';'. For
        // example, "Mozilla/5.0 (Linux; Android 10; Pixel)" gives 3 parts and gets one trailing
        // space appended.
        if(userAgent == null || "".equals(userAgent)){
        }else {
            if(userAgent.split("[;]").length >= 3){
                String newUA = webView.getSettings().getUserAgentString() + " ";
                webView.getSettings().setUserAgentString(newUA + "");
            }
        }

        // The bridge reports back to this activity, so page calls arrive in setTitleText,
        // closeReader and the other listener methods below.
        webReaderApi = new JsBridge(this);
        webReaderApi.setListener(this);
        webView.addJavascriptInterface(webReaderApi, "webReaderAPI");//添加js交互接口类，并起别名 webReaderAPI

        // Removes these interface names from the WebView so that only webReaderAPI is exposed to
        // page script under a name this code sets.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        String targetUrl = currentUrl;
        Logger.debug("current url:" + currentUrl);
        // The start URL is pushed before loading, so urlHistory always has it at the bottom.
        urlHistory.push(targetUrl);

        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", "https://booksale.example/?from=launch");
        Logger.debug(" init  setRefer refer:","https://booksale.example/?from=launch");
        // Extra headers apply to this one request only. That is why shouldOverrideUrlLoading loads
        // each later navigation itself with the same Referer.
        webView.loadUrl(targetUrl,extraHeaders);
        webView.setDownloadListener(this);

        // Created once the WebView is configured. onKeyDown asks it first whether it consumes the
        // back key.
        backInterceptor = new BackInterceptor(this, webView);

        Logger.debug("getLocalConfig:" + webReaderApi.getLocalConfig());

    }

    @Override
    public void initView(View rootView) {
        webView = (WebView) rootView.findViewById(R.id.webview);
        emptyView = rootView.findViewById(R.id.web_reader_empty_view);
        FrameLayout progressBar = (FrameLayout) rootView.findViewById(R.id.web_reader_progressBar);
        retryButton = (TextView) rootView.findViewById(R.id.web_reader_empty_data_retry_button);
        retryButton.setOnClickListener(this);

        titleView = (TextView) rootView.findViewById(R.id.web_reader_title);
        backButton = (ImageView) rootView.findViewById(R.id.web_reader_back);
        personButton = (ImageView) rootView.findViewById(R.id.web_reader_person);
        closeButton  = (ImageView) rootView.findViewById(R.id.web_reader_close);
        titleLayout  = (RelativeLayout) rootView.findViewById(R.id.web_reader_title_layout);

        titleLayout.setBackgroundColor(WebReaderManager.getInstance().getTitleBarColor());


        // setupWebView relies on webView and retryButton having been assigned above, so it must
        // stay after the findViewById calls.
        setupWebView();

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        personButton.setOnClickListener(this);

        backButton.setVisibility(View.VISIBLE);

        // Opening the reader reports false to the dispatcher. closeReader, the back button and the
        // back key all report true.
        WebReaderManager.ListenerDispatcher.instance.notifyResult(false);
    }


    @Override
    public void widgetClick(View v) {

        // Retry does nothing beyond a toast when the network is unavailable, so loadFailed and the
        // empty view are left as they were.
        if (v.getId() == R.id.web_reader_empty_data_retry_button) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                Toast.makeText(this, "网络不给力，请稍候再试", Toast.LENGTH_SHORT).show();
                return;
            }
            loadFailed = false;
            // The button stays disabled until the next main-frame error re-enables it, so repeated
            // taps cannot queue several reloads.
            retryButton.setEnabled(false);
            emptyView.setVisibility(View.GONE);
            // Both views stay hidden during the reload. The WebView reappears only when
            // PageChromeClient sees progress 100 with loadFailed still false.
            webView.setVisibility(View.GONE);
            // The reload runs 500 ms later on a new Handler bound to the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            }, 500);
        } else if (v.getId() == R.id.web_reader_back) {
            // Finishes first, then tells the dispatcher the reader was closed. closeReader and
            // onKeyDown follow the same order.
            finish();
            WebReaderManager.ListenerDispatcher.instance.notifyResult(true);
        }
    }

    public class PageWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            // Every SSL error cancels the load and only shows a toast with the error text. The
            // WebView is not swapped for the empty view here.
            handler.cancel();
            Toast.makeText(WebPayReadActivity.this, "加载异常2：" + error.toString(), Toast.LENGTH_SHORT).show();

        }



        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("url====",url);
            // Returning false for a null URL lets the WebView handle it by itself.
            if(url == null){
                return false;
            }

            try {
                // The URL is loaded here with the Referer header. Returning true stops the WebView
                // from also loading the original request, which would lack the header.
                if (url.startsWith("http:") || url.startsWith("https:") ) {

                    urlHistory.push(url);

                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "https://booksale.example/?from=launch");
                    Logger.debug("setRefer refer:","https://booksale.example/?from=launch");
                    view.loadUrl(url,extraHeaders);

                    currentUrl = url;
                    return true;
                }

                // Non-http schemes are handed to another app when one can open them
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                // If no activity can open the URL, nothing is launched. True is returned either
                // way, so the WebView never tries to load the non-http scheme.
                if (WebPayReadActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                    // NEW_TASK puts the external handler in its own task rather than this
                    // activity's task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WebPayReadActivity.this.startActivity(intent);
                }
                return true;

            } catch (Exception e) {
                // Any exception from the steps above shows a toast and returns false, which leaves
                // the load to the WebView.
                Toast.makeText(WebPayReadActivity.this,"加载异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
                return false;
            }
        }


        @Override
        public void onLoadResource(WebView view, String return_url) {
            super.onLoadResource( view, return_url );
            Logger.debug("onLoadResource url:" + return_url);
        }

        @Override
        public void onPageFinished(WebView view, String return_url) {
            super.onPageFinished( view, return_url);
            CookieManager.getInstance();
            super.onPageFinished( view, return_url);
        }



        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // The default implementation passes main-frame errors on to the deprecated overload
            // below, so the empty-view handling also runs on API 23 and later.
            super.onReceivedError(webView, webResourceRequest, webResourceError);

            Logger.error(webResourceError.toString());

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            Logger.error(errorCode + "," + description + "," + failingUrl);

            Toast.makeText(WebPayReadActivity.this, "加载异常1："+description + ","+errorCode, Toast.LENGTH_SHORT).show();

            // -10 and -1 match WebViewClient.ERROR_UNSUPPORTED_SCHEME and ERROR_UNKNOWN. For these
            // the toast is still shown, but the page is not replaced by the empty view.
            if ((errorCode == -10) || (errorCode == -1)) {
                return;
            }
            // Marking the failure keeps onProgressChanged from showing the WebView when the failed
            // load still reaches 100.
            loadFailed = true;
            retryButton.setEnabled(true);
            emptyView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }


    };// End WebViewClient

    public class PageChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged (WebView webView, int progress)
        {
            super.onProgressChanged(webView, progress);

            // Intermediate progress values only log. The WebView is revealed once, at 100, and
            // only if no main-frame error was recorded.
            if (progress == 100) {
                if (!loadFailed) {
                    WebPayReadActivity.this.webView.setVisibility(View.VISIBLE);
                }
            }

            Logger.debug("onProgressChanged progress:"+progress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

            Logger.debug("get h5 title ："+ title);
            // Null titles are skipped, but an empty title still clears the text, unlike
            // setTitleText, which ignores empty strings.
            if(title != null){
                titleView.setText(title);
            }

        }
    };

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and destroys the WebView, then unregisters the download receiver. Any exception in
        // these steps is only printed, so onDestroy always completes.
        if (this.webView != null) {
            try {
                this.webView.stopLoading();
                this.webView.destroy();
                WebDownloadManager.unregisterDownloadReceiver( this );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
        // The back key goes to the interceptor first. Only when it declines, or does not exist
        // yet, does the key close the reader.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.backInterceptor != null && this.backInterceptor.handleBack()) {
            return true;
        }
        // The activity is finished and the dispatcher notified before the key is passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            WebReaderManager.ListenerDispatcher.instance.notifyResult(true);
            return super.onKeyDown(keyCode, paramKeyEvent);
        }
        return super.onKeyDown(keyCode, paramKeyEvent);
    }


    @Override
    public void onPageReady(String url) {

    }

    @Override
    public void onPageTitle(String title) {

    }

    @Override
    public void setTitleText(String text) {
        // Null or empty text from the bridge leaves the current title unchanged.
        if (text == null || "".equals(text))
            return;

        titleView.setText(text);
    }






    @Override
    public void onRetry() {

    }

    @Override
    public void closeReader() {

        // Closing from page script follows the same path as the back button: finish, then notify
        // with true.
        finish();
        WebReaderManager.ListenerDispatcher.instance.notifyResult(true);
    }

    /**
     * Forwards most WebChromeClient callbacks to wrappedClient. onProgressChanged,
     * onShowCustomView and onHideCustomView are empty here, so a subclass must override any of
     * them it needs, as setupWebView does for progress.
     */
    public abstract class DelegatingChromeClient extends WebChromeClient {

        /**
         * The client that receives every forwarded callback. It is set once in the constructor.
         */
        public WebChromeClient wrappedClient;

        public DelegatingChromeClient( WebChromeClient wrappedClient ) {
            super();
            this.wrappedClient = wrappedClient;
        }

        public Bitmap getDefaultVideoPoster() { return wrappedClient.getDefaultVideoPoster(); }

        public View getVideoLoadingProgressView() { return wrappedClient.getVideoLoadingProgressView(); }

        public void getVisitedHistory(ValueCallback<String[]> callback) {
            wrappedClient.getVisitedHistory( callback );
        }

        public void onCloseWindow(WebView window) {
            wrappedClient.onCloseWindow( window );
        }

        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return wrappedClient.onConsoleMessage( consoleMessage );
        }

        @Deprecated
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            wrappedClient.onConsoleMessage( message, lineNumber, sourceID );
        }

        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return wrappedClient.onCreateWindow( view, isDialog, isUserGesture, resultMsg );
        }

        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            wrappedClient.onExceededDatabaseQuota( url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater );
        }

        public void onGeolocationPermissionsHidePrompt() { wrappedClient.onGeolocationPermissionsHidePrompt(); }

        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            wrappedClient.onGeolocationPermissionsShowPrompt( origin, callback );
        }

        public void onHideCustomView() {}

        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return wrappedClient.onJsAlert( view, url, message, result );
        }

        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return wrappedClient.onJsBeforeUnload( view, url, message, result );
        }

        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return wrappedClient.onJsConfirm( view, url, message, result );
        }

        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return wrappedClient.onJsPrompt( view, url, message, defaultValue, result );
        }

        public boolean onJsTimeout() { return wrappedClient.onJsTimeout(); }

        public void onProgressChanged(WebView view, int newProgress) {}

        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            wrappedClient.onReachedMaxAppCacheSize( requiredStorage, quota, quotaUpdater );
        }

        public void onReceivedIcon( WebView view, Bitmap icon ) {
            wrappedClient.onReceivedIcon( view, icon );
        }

        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            wrappedClient.onReceivedTouchIconUrl( view, url, precomposed );
        }

        public void onRequestFocus(WebView view) {
            wrappedClient.onRequestFocus( view );
        }

        public void onShowCustomView(View view, CustomViewCallback callback) {}

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1, from onShowFileChooser, is handled here. Other codes go to the
        // superclass.
        if (requestCode == 1) {
            // With no pending callback, a late or repeated result for code 1 is ignored.
            if (null == filePathCallback) return;
            // A cancelled pick or a null intent yields null. Passing null to the callback tells
            // the WebView that no file was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (result != null) {
                filePathCallback.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallback.onReceiveValue(null);
            }
            // Cleared after one answer, so each chooser request is answered exactly once.
            filePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    public void onAttachContext(Context context) {

    }

    /**
     * 获取菜单数据
     */
    @Override
    public void onPagesLoaded(List<MenuItem2> data){

    }




}
