/*
 * Exposes methods to the page's JavaScript and forwards title, menu, page-open and data-loaded
 * calls to one app-side listener, dropping them while no listener is set. setHeaders parses a JSON
 * object of strings into a map that the app reads with getHeaders and empties with clearHeaders.
 * getLocalConfig packs the reader manager's signing fields and the package name into a JSON
 * string. The app calls back into the page through notifySuccess, notifyFailure and loadMoreUrl on
 * a given WebView.
 */
package reader.sdk.core;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zennora.webreader.WebReaderManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import reader.sdk.core.model.MenuItem2;

/**
 * The reader page's "webReaderAPI" object: the page sets the title, menu, next request headers
 * and opens pages through it, and reads the app's reader settings; the app tells the page the
 * result of a paid read.
 */
public class JsBridge {
    /**
     * Receives the page's calls; WebView runs them on its own bridge thread, not the main thread,
     * so view work must be posted there.
     */
    public interface JsBridgeListener {
        void setTitleText(String title);

        void renderMenu(List<MenuItem2> menuItem2s);

        void openPage(String url);

        void onDataLoaded();
    }

    private final Context context;
    private JsBridgeListener listener;
    private Map<String, String> headers;

    public JsBridge(Context context) {
        this.context = context;
    }

    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        if (listener != null) {
            listener.setTitleText(title);
        }
    }

    @JavascriptInterface
    public void setMenus(String menusJson) {
        if (listener != null) {
            listener.renderMenu(MenuItem2.parseList(menusJson));
        }
    }

    @JavascriptInterface
    public void openPage(String url) {
        if (listener != null) {
            listener.openPage(url);
        }
    }

    @JavascriptInterface
    public void dataLoaded() {
        if (listener != null) {
            listener.onDataLoaded();
        }
    }

    @JavascriptInterface
    public void setHeaders(String headersJson) {
        try {
            JSONObject json = new JSONObject(headersJson);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            // Replaces earlier headers as a whole, so keys missing from the new object are gone.
            headers = map;
        } catch (JSONException e) {
            // A malformed string, or JSON that is not an object, clears any earlier headers
            // instead of keeping them.
            headers = null;
        }
    }

    @JavascriptInterface
    public String getLocalConfig() {
        WebReaderManager manager = WebReaderManager.getInstance();
        JSONObject config = new JSONObject();
        try {
            config.put("app_id", manager.getAppId());
            config.put("out_id", manager.getOut_Id());
            config.put("version", manager.getVersion());
            config.put("timestamp", manager.getTimeStamp());
            config.put("sign", manager.getLocalSign());
            config.put("package", context.getPackageName());
        } catch (JSONException e) {
            // every value is a plain string or number
        }
        return config.toString();
    }

    /**
     * Null until setHeaders succeeds, and again after clearHeaders or a failed parse.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void clearHeaders() {
        headers = null;
    }

    /**
     * Calls the page's global onPayResult with true; evaluateJavascript must be called on the main
     * thread, and its result is ignored.
     */
    public void notifySuccess(WebView webView) {
        webView.evaluateJavascript("javascript:onPayResult(true)", null);
    }

    public void notifyFailure(WebView webView) {
        webView.evaluateJavascript("javascript:onPayResult(false)", null);
    }

    /**
     * Loads the url as a new page directly in the view; no listener is involved.
     */
    public void loadMoreUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
