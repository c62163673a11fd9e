/*
 * Acts as the lock-screen module's app entry point and process-wide singleton. init fills a local
 * config with two package lists, which LockScreenConfig falls back to when remote config lacks
 * those keys. onCreate publishes the instance and starts listening for screen broadcasts, and
 * onTerminate stops listening. The activity-alive flag is written from outside and read by
 * ScreenReceiver and LockScreenProvider.
 */
package com.raltarel.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import com.raltarel.core.BLApp;
import com.raltarel.core.BLConfig;
import com.raltarel.core.BLLog;
import com.raltarel.core.BLMemoryConfig;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;

import org.json.JSONArray;

public class LockScreenApp implements BLApp {
    private BLConfig config;
    /**
     * A single receiver instance is used, because unregisterReceiver must get the same object that
     * registerReceiver was given.
     */
    private ScreenReceiver screenReceiver = new ScreenReceiver();
    private Context context;
    /**
     * Set through the setter, not by this class; read on screen-on to decide on a relaunch, and
     * answered to other packages by the provider.
     */
    private boolean lockScreenActivityLive;
    private static LockScreenApp instance;

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        context.unregisterReceiver(screenReceiver);
    }

    /**
     * Throws until onCreate has run, so callers such as the provider must catch it.
     */
    public static LockScreenApp getSingleton() {
        if (instance == null) {
            throw new IllegalArgumentException("FeedClient need init first");
        }
        return instance;
    }

    @Override
    public Object call(String method, Object... objects) {
        if ("close".equals(method)) {
            BLLog.d("closeLockScreen");
            Messager.sendRawObject(58202300, 0, 0, null);
        }
        return null;
    }

    @Override
    public BLConfig getConfig() {
        return config;
    }

    @Override
    public BLApp init(Object... objects) {
        // Until init runs, getConfig returns null. init sets only the two package lists, so other
        // keys read locally fall back to their defaults.
        config = new BLMemoryConfig("");

        JSONArray pluginPackages1 = new JSONArray();
        pluginPackages1.put("com.snda.wifilocating");
        pluginPackages1.put("com.snda.lantern.wifilocating");
        config.setJSONArray("lockscreen_installed", pluginPackages1);

        JSONArray pluginPackages = new JSONArray();
        pluginPackages.put("com.bellevio.weather");
        pluginPackages.put("com.jixiang.rili");
        pluginPackages.put("com.elbebex.mastersim");
        config.setJSONArray("lockscreen_provider", pluginPackages);
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onCreate() {
        // The instance must be set before registering the receiver, since the receiver and the
        // config reads go through getSingleton.
        instance = this;
        context = MsgApplication.getAppContext();
        registerScreenReceiver();
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int i) {

    }

    @Override
    public void onTerminate() {
        // Relies on onCreate having registered the receiver; Android throws if an unregistered
        // receiver is removed.
        unregisterScreenReceiver();
    }

    public boolean isLockScreenActivityLive() {
        return lockScreenActivityLive;
    }

    public void setLockScreenActivityLive(boolean lockScreenActivityLive) {
        this.lockScreenActivityLive = lockScreenActivityLive;
    }

}
