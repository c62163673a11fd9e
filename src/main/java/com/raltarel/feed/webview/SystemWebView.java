/*
 * WebView that enables JavaScript and DOM storage and forwards its page-load events as messages to
 * one named component through Messager. Every constructor runs the same init, so views built in
 * code and views inflated from layout XML behave alike. Callers name the target with
 * attachComponent and choose with setShouldOverrideUrl whether links load in place. They end with
 * onDestroy, after which no more messages go out.
 */
package com.raltarel.feed.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltarel.core.msg.Messager;

/**
 * The feed's WebView: JavaScript on, and each page event sent to the attached component (a
 * MsgHandler name): 58202100 started, 58202101 finished, 58202103 title, 58202104 progress,
 * 58202105 error, 58202106 a link to open elsewhere when links are not followed in place.
 */
public class SystemWebView extends WebView {
    protected String mAttachedComponent;
    private boolean mShouldOverrideUrl;

    public SystemWebView(Context context) {
        super(context);
        init();
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SystemWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When set, the link is handed to the component, and returning true keeps this
                // view from loading it; the default false lets the view follow links itself.
                if (mShouldOverrideUrl) {
                    send(58202106, 0, url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                send(58202100, 0, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                send(58202101, 0, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures are reported, so a missing image or script on a page
                // that otherwise loads does not count as a page error.
                if (request.isForMainFrame()) {
                    send(58202105, 0, error);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress travels in arg1 with no object; the other events carry their value as
                // the object and 0 in arg1.
                send(58202104, newProgress, null);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                send(58202103, 0, title);
            }
        });
    }

    private void send(int what, int arg1, Object obj) {
        // Events that arrive before attachComponent or after onDestroy are dropped.
        if (mAttachedComponent != null) {
            Messager.sendTo(mAttachedComponent, what, arg1, 0, obj);
        }
    }

    public void attachComponent(String component) {
        mAttachedComponent = component;
    }

    public void setShouldOverrideUrl(boolean shouldOverride) {
        mShouldOverrideUrl = shouldOverride;
    }

    public void onDestroy() {
        mAttachedComponent = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }
}
