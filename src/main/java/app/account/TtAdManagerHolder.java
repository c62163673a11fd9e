/*
 * Initialises the bytedance ad SDK at most once per process and exposes its ad manager. init is
 * synchronized on the class, so two threads cannot both pass the flag check and initialise twice.
 */
package app.account;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the CSJ (bytedance) ad SDK once and hands out its ad manager.
 */
public class TtAdManagerHolder {
    private static boolean initialized;

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .appName(AppUtils.getAppName())
                .build());
        initialized = true;
    }

    /**
     * Does not call init itself; it relies on init having already run.
     */
    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
