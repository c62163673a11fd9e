/*
 * Hosts a web page in a frame that stacks the page, a progress bar above it and a tap-to-reload
 * error view on top, and updates the bar and error view from page events. The events come through
 * msgHandler, which the constructor registers with Messager. handleEvent sends each message code
 * to onPageStarted, onPageFinished, onProgressChanged, onReceivedError or openLink. onDestroy must
 * be the last call: it unregisters the handler and nulls webView and jsBridge, so most later calls
 * would throw NullPointerException.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.raltarel.core.BLLog;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.webview.SystemWebView;
import com.raltarel.feed.webview.jsapi.WifikeyJsBridge;

public class WebDetailView extends FrameLayout {

    private ProgressBar progressBar;
    private SystemWebView webView;
    private DetailErrorView errorView;
    private WifikeyJsBridge jsBridge;

    public WebDetailView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundResource(R.color.araapp_framework_white_color);
        webView = new SystemWebView(context);
        // msgHandler is a field initializer declared lower down, but field initializers run before
        // the constructor body, so it is already non-null here.
        webView.attachComponent(msgHandler.getName());
        jsBridge = new WifikeyJsBridge(webView);
        webView.addJavascriptInterface(jsBridge, "wifikeyJsBridge");
        webView.getSettings().setUserAgentString(FeedApp.getSingleton().getFeedUserAgent(webView));
        BLLog.d(webView.getSettings().getUserAgentString());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webView, params);
        // Inflated with a null parent, so the layout params applied by addView below decide its
        // size.
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.araapp_browser_progressbar, null);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Added after the web view so it is drawn over the page; errorView is added last and
        // covers both when visible.
        addView(progressBar, params2);
        errorView = new DetailErrorView(context);
        errorView.setVisibility(View.GONE);
        // Tapping the error page reloads; the following page-started event hides the error view
        // again. The null check covers a click after onDestroy.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    webView.reload();
                }
            }
        });
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(errorView, params3);
        // onDestroy removes this registration; every constructor path reaches here once.
        Messager.addListener(msgHandler);
    }

    public int getPercent() {
        return 0;
    }

    public void load(String url) {
        BLLog.i("url:" + url);
        webView.loadUrl(url);
    }

    public void reload() {
        BLLog.i("reload");
        webView.reload();
    }

    public boolean onBackPressed() {
        BLLog.d("onBackPressed");
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void scrollToTop() {
        webView.scrollTo(0, 0);
    }

    public void setShouldOverrideUrl(boolean shouldOverride) {
        webView.setShouldOverrideUrl(shouldOverride);
    }

    /**
     * The listener is removed first so no event reaches handlers that use webView after it is
     * nulled.
     */
    public void onDestroy() {
        Messager.removeListener(msgHandler);
        jsBridge.onDestory();
        jsBridge = null;
        webView.onDestroy();
        webView = null;
    }

    public void onWebContentHeightChanged(int contentHeight) {
    }

    /**
     * Codes that match no case are ignored. For example, code 58202104 with arg1 45 sets the bar
     * to 45 and shows it.
     */
    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case 58202100:
                onPageStarted((String) obj);
                break;
            case 58202101:
                onPageFinished((String) obj);
                break;
            case 58202104:
                onProgressChanged(arg1);
                break;
            case 58202102:
                onWebContentHeightChanged(arg1);
                break;
            case 58202103:
                onReceivedTitle((String)obj);
                break;
            case 58202105:
                onReceivedError(obj);
                break;
            case 58202106:
                openLink((String) obj);
                break;
        }
    }

    private void openLink(String url) {
        // The flag is true only when the URL contains "game". A null URL gives false without a
        // null dereference.
        OpenHelper.openUrl(getContext(), url, url != null && url.contains("game"));
    }

    public void onPageStarted(String url) {
        Utils.setViewVisibale(errorView, View.GONE);
        Utils.setViewVisibale(progressBar, View.VISIBLE);
        // Starts the bar at 10 so it is visibly non-empty before the first progress event.
        progressBar.setProgress(10);
    }

    public void onPageFinished(String url) {
        Utils.setViewVisibale(progressBar, View.GONE);
    }

    public void onProgressChanged(int progress) {
        Utils.setViewVisibale(progressBar, View.VISIBLE);
        progressBar.setProgress(progress);
        // Reaching 100 hides the bar even if no separate page-finished event arrives.
        if (progress == 100) {
            onPageFinished(webView.getUrl());
        }
    }

    public void onReceivedTitle(String title) {
    }

    public void onReceivedError(Object e) {
        Utils.setViewVisibale(progressBar, View.GONE);
        Utils.setViewVisibale(errorView, View.VISIBLE);
    }

    public String getTitle() {
        // Returns an empty string instead of failing once onDestroy has run.
        return webView != null ? webView.getTitle() : "" ;
    }

    public String getUrl() {
        // Unlike getTitle, this has no null guard, so it throws after onDestroy.
        return webView.getUrl();
    }

    private MsgHandler msgHandler = new MsgHandler() {

        @Override
        public void handleMessage(Message msg) {
            WebDetailView.this.handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };
}
