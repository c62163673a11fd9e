/*
 * Base WebView activity with empty lifecycle hooks and handling for downloads. initData passes the
 * saved state to readIntentUrl, and onPageReady passes its context to onAttachContext; neither
 * target has a body in this class. When the web view asks to download a file, the configured
 * download style on WebReaderManager decides whether the URL goes to an external ACTION_VIEW
 * intent or to WebDownloadManager.
 */
package com.zennora.webreader;

import reader.sdk.core.log.Logger;
import reader.sdk.core.web.BackInterceptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Toast;

import com.zennora.webreader.base.WebBaseActivity;

public class BaseWebViewActivity extends WebBaseActivity implements DownloadListener {
    public WebView webView;
    public BackInterceptor backInterceptor;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View contentView) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        readIntentUrl(savedInstanceState);
    }

    public void readIntentUrl(Bundle savedInstanceState) {
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Logger.log("download apk:" + url);
        // Every style other than 10003 takes the in-app branch, which shows a short toast before
        // the download starts.
        if (WebReaderManager.getInstance().getDownloadFileStyle() == 10003) {//如果设置为使用系统浏览器下载，则不在WebView内下载，交由系统浏览器下载
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // startActivity throws ActivityNotFoundException if no installed app can open the URL.
            startActivity(intent);
        } else {
            Toast.makeText(this, "开始下载···", Toast.LENGTH_SHORT).show();
            WebDownloadManager.startDownload(this, url, contentDisposition, mimetype);
        }

    }

    @Override
    public void onPageReady(final Context context) {
        onAttachContext(context);
    }

    public void onAttachContext(Context context) {
    }
}
