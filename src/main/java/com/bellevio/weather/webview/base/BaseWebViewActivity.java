/*
 * Lets a subclass show a web page by naming a URL and a container. loadWebPage builds a WebView
 * with JavaScript on, attaches the subclass's clients when given, fills the container with it and
 * loads the URL through AgentWeb. Nothing in this class calls loadWebPage, so the subclass calls
 * it once its container exists.
 */
package com.bellevio.weather.webview.base;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bellevio.weather.webview.core.AgentWeb;

/**
 * An activity holding one WebView in the parent its subclass gives, loading the subclass's URL.
 */
public abstract class BaseWebViewActivity extends AppCompatActivity {

    /**
     * Null until loadWebPage has run.
     */
    protected AgentWeb agentWeb;

    protected void loadWebPage() {
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        if (getWebViewClient() != null) {
            webView.setWebViewClient(getWebViewClient());
        }
        if (getWebChromeClient() != null) {
            webView.setWebChromeClient(getWebChromeClient());
        }
        // The view fills the parent the subclass returns in both directions.
        getAgentParent().addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        agentWeb = new AgentWeb(webView);
        String url = getUrl();
        // A null URL leaves an empty WebView in place.
        if (url != null) {
            agentWeb.getUrlLoader().loadUrl(url);
        }
    }

    protected void onAdRemoved() {
    }

    protected int getIndicatorSize() {
        return 2;
    }

    protected int getIndicatorColor() {
        return -1;
    }

    @Nullable
    protected abstract String getUrl();

    @NonNull
    protected abstract ViewGroup getAgentParent();

    @Nullable
    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    @Nullable
    protected WebViewClient getWebViewClient() {
        return null;
    }
}
