/*
 * Exposes page-facing methods that forward ready, title, retry, close and menu calls to one
 * app-side listener, and returns the reader manager's signing fields and the package name from
 * getLocalConfig. No method checks the listener, so setListener must run before the page calls in,
 * or the call throws.
 */
package webreader.lib.core;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zennora.webreader.WebReaderManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import webreader.lib.core.model.MenuItem2;

/**
 * The pay-reading page's "webReaderAPI" object: the page reports its state, title and menu,
 * asks to retry or close, and reads the app's reader settings.
 */
public class JsBridge {
    /**
     * Calls from the page arrive on WebView's bridge thread, not the main thread, so view work
     * must be posted there.
     */
    public interface JsBridgeListener {
        void onPageReady(String url);

        void onPageTitle(String title);

        void setTitleText(String text);

        void onRetry();

        void closeReader();

        void onPagesLoaded(List<MenuItem2> data);
    }

    private final Context context;
    private JsBridgeListener listener;

    public JsBridge(Context context) {
        this.context = context;
    }

    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void pageReady(String url) {
        listener.onPageReady(url);
    }

    @JavascriptInterface
    public void setTitle(String title) {
        // Each title goes to the listener twice, first as the page title and then as title-bar
        // text.
        listener.onPageTitle(title);
        listener.setTitleText(title);
    }

    @JavascriptInterface
    public void retry() {
        listener.onRetry();
    }

    @JavascriptInterface
    public void close() {
        listener.closeReader();
    }

    @JavascriptInterface
    public void setMenus(String menusJson) {
        // The list is filled entry by entry, so an error part way through still reports the
        // entries read before it, and a malformed string reports an empty list.
        List<MenuItem2> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(menusJson);
            for (int i = 0; i < array.length(); i++) {
                MenuItem2 item = new MenuItem2();
                item.title = array.getJSONObject(i).optString("title");
                item.url = array.getJSONObject(i).optString("url");
                items.add(item);
            }
        } catch (JSONException e) {
            // a malformed menu gives no entries
        }
        // Also reached after a JSON error, so the listener gets a list instead of null.
        listener.onPagesLoaded(items);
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
}
