/*
 * Holds registered JS bridge classes. Each getExtJsBridges call creates a fresh instance of every
 * class through its no-arg constructor, so each caller gets its own set of bridge objects.
 */
package com.raltarel.feed.manager;

import android.webkit.WebView;

import com.raltarel.core.BLLog;

import java.util.ArrayList;
import java.util.List;

public class JsApiManager {
    private List<Class<?>> bridgeClasses = new ArrayList<Class<?>>();;

    public JsApiManager() {
    }

    /**
     * Returns null, not an empty list, when nothing is registered. A class that fails to
     * instantiate is logged and left out of the list.
     */
    public List<IJsBridge> getExtJsBridges() {
        List<IJsBridge> extJsBridges = null;
        if (bridgeClasses != null && bridgeClasses.size() > 0) {
            extJsBridges = new ArrayList<IJsBridge>();
            for (Class<?> node : bridgeClasses) {
                try {
                    Object obj = node.newInstance();
                    extJsBridges.add((IJsBridge) obj);
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        }
        return extJsBridges;
    }

    /**
     * There is no duplicate check: registering a class twice yields two instances on each call.
     */
    public void register(Class<? extends IJsBridge> jsBridge) {
        bridgeClasses.add(jsBridge);
    }

    public interface IJsBridge {
        /**
         * 在 ContentPage init 构造完后调用<br/>
         */
        void onCreate(WebView webview);

        /**
         * 是否支持当前命令
         */
        boolean isSupport(String service);

        void onDestroy();
    }

}
