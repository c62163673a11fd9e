/*
 * Opens the address passed in the "url" extra in a full-screen WebView. launch writes that extra
 * and onCreate reads it back, so the key "url" must match in both places.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A plain page for a link of the app's own documents (user agreement, privacy policy).
 */
public class DefaultWebViewActivity extends AppCompatActivity {

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, DefaultWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a plain WebViewClient set, links tapped in the page load inside this WebView and
        // are not handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
