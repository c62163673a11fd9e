/*
 * Exercises the web reader flow in Robolectric: WebReaderManager builds the page URL and starts
 * WebReadActivity, which loads that URL in its WebView and exposes a JsBridge as webReaderAPI. The
 * tests also cover the pay page reporting back to an open reader, downloads tracked in
 * WebDownloadManager.downloadIds and installed through a FileProvider URI, refusal of blob URLs,
 * and the file chooser. Robolectric only records started activities, so each test reads the
 * recorded intents instead of seeing a new screen.
 */
package com.zennora.webreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import reader.sdk.core.JsBridge;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebReadActivityTest {

    @Test
    public void readerPageOpensItsUrlAndAnswersTheJsBridge() throws Exception {
        WebReaderManager manager = WebReaderManager.getInstance();
        manager.setAppSecret("test-secret");
        // The first id shows up as app_id in the page URL and the second as out_id in the bridge
        // config, as the assertions below check.
        manager.init("app-7", "reader-42", "#2E7D32");
        Application app = RuntimeEnvironment.getApplication();
        manager.startWebReaderPage(app);
        // The page is started from the application, so the intent is read from the application's
        // shadow and passed to buildActivity below.
        Intent started = shadowOf(app).getNextStartedActivity();
        String pageUrl = started.getStringExtra("action_open_page_url");
        assertTrue(pageUrl.contains("app_id=app-7"));

        WebReadActivity activity = Robolectric.buildActivity(WebReadActivity.class, started).setup().get();
        ShadowWebView webView = shadowOf(activity.webView);
        // setup takes the activity through create, start and resume; by then the WebView has
        // loaded the URL from the extra unchanged.
        assertEquals(pageUrl, webView.getLastLoadedUrl());

        JsBridge bridge = (JsBridge) webView.getJavascriptInterface("webReaderAPI");
        JSONObject config = new JSONObject(bridge.getLocalConfig());
        assertEquals("reader-42", config.getString("out_id"));
        assertEquals(manager.getLocalSign(), config.getString("sign"));
        bridge.setTitle("Chapter 1");
        // This is checked without idling, whereas the menu and openPage calls below need the main
        // looper run before their effects show.
        assertEquals("Chapter 1", activity.titleView.getText().toString());
        bridge.setMenus("[{\"title\":\"Shelf\",\"url\":\"https://booksale.example/shelf\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        // Once one menu item has been set, the person button is shown.
        assertEquals(View.VISIBLE, activity.personButton.getVisibility());
        bridge.openPage("https://booksale.example/pay/1");
        shadowOf(Looper.getMainLooper()).idle();
        // A pay URL opened through the bridge starts WebPayReadActivity from the reader activity.
        assertEquals(WebPayReadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payPageAnswersUnpaidToTheReader() {
        WebReadActivity reader = Robolectric.buildActivity(WebReadActivity.class,
                new Intent().putExtra("action_open_page_url", "https://booksale.example/book/1")).setup().get();
        Robolectric.buildActivity(WebPayReadActivity.class,
                new Intent().putExtra("action_open_page_url", "https://booksale.example/pay/1")).setup();
        // The pay page is set up and never paid, so it answers the reader created before it with a
        // javascript: call evaluated in the reader's WebView.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onPayResult(false)", shadowOf(reader.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void pageDownloadIsInstalledThroughTheFileProviderWhenComplete() {
        WebReadActivity reader = Robolectric.buildActivity(WebReadActivity.class,
                new Intent().putExtra("action_open_page_url", "https://booksale.example/book/1")).setup().get();
        reader.onDownloadStart("https://booksale.example/app/reader.apk", "agent", null,
                "application/vnd.android.package-archive", 1024);
        // downloadIds is static and appended to, so the newest id belongs to this download.
        long id = WebDownloadManager.downloadIds.get(WebDownloadManager.downloadIds.size() - 1);
        reader.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        // The completion broadcast for that id starts an ACTION_VIEW on a content URI under this
        // FileProvider authority, and it is started from the application.
        assertEquals("com.bellevio.weather.fileProvider", install.getData().getAuthority());
    }

    @Test
    public void aBlobDownloadIsRefusedWithoutACrash() {
        WebReadActivity reader = Robolectric.buildActivity(WebReadActivity.class,
                new Intent().putExtra("action_open_page_url", "https://booksale.example/book/1")).setup().get();
        // The count is read first because the static list may already hold ids from earlier tests.
        int queued = WebDownloadManager.downloadIds.size();
        reader.onDownloadStart("blob:https://booksale.example/5f1c", "agent", null, "application/pdf", 1024);
        assertEquals(queued, WebDownloadManager.downloadIds.size());
    }

    @Test
    public void theFileChooserOpensAPickerAndACancelAnswersThePage() {
        WebReadActivity reader = Robolectric.buildActivity(WebReadActivity.class,
                new Intent().putExtra("action_open_page_url", "https://booksale.example/book/1")).setup().get();
        // The holder starts as an empty array rather than null, so a null at the end proves the
        // callback was called with null.
        final Uri[][] picked = {new Uri[0]};
        assertTrue(shadowOf(reader.webView).getWebChromeClient().onShowFileChooser(reader.webView,
                new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        picked[0] = value;
                    }
                }, null));
        Intent chooser = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A cancelled picker result reaches the page's callback as null.
        shadowOf(reader).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }
}
