/*
 * The screen forwards its lifecycle, new intents, key presses and back presses to the presenter.
 * It reads the page URL, web type, cache mode, title, share URI and WebView clients from the
 * presenter, and hands it the AgentWeb it built through setAgentWeb.
 */
package contract;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.bellevio.weather.webview.core.AgentWeb;

/**
 * The web page presenter as its screen calls it.
 */
public interface WebPageContract {

    void onCreate();

    void onResume();

    void onPause();

    void onNewIntent(Intent intent);

    void onKeyDown(int keyCode, KeyEvent event);

    void onBackPressed();

    String getUrl();

    int getWebType();

    int getCacheMode();

    void setAgentWeb(AgentWeb agentWeb);

    WebChromeClient getWebChromeClient();

    WebViewClient getWebViewClient();

    String getBuryName();

    String getTitle();

    String getShareUri();

    void setShareUri(String shareUri);
}
