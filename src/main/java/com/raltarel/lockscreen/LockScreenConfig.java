/*
 * Reads lock-screen settings, preferring remote config and falling back to the local config held
 * by LockScreenApp. Each getter checks whether the remote store contains the key before reading
 * it. Setters write only the local config, so a remote value for the same key always wins over a
 * set value. Fallback reads and every setter go through LockScreenApp.getSingleton, so they fail
 * before its onCreate.
 */
package com.raltarel.lockscreen;

import com.raltarel.core.remoteconfig.BLRemoteConfig;
import com.raltarel.lockscreen.ui.LockScreenActivity;

import org.json.JSONArray;

public class LockScreenConfig {

    /**
     * Packages whose presence alone blocks showing the lock screen, read by
     * Utils.hasLockScreenBlock.
     */
    public static JSONArray getLockScreenBlockInstalled() {
        if (BLRemoteConfig.getInstance().contains("lockscreen_installed")) {
            return BLRemoteConfig.getInstance().getJSONArray("lockscreen_installed");
        } else {
            return LockScreenApp.getSingleton().getConfig().getJSONArray("lockscreen_installed");
        }
    }

    public static JSONArray getLockScreenBlockProvider() {
        if (BLRemoteConfig.getInstance().contains("lockscreen_provider")) {
            return BLRemoteConfig.getInstance().getJSONArray("lockscreen_provider");
        } else {
            return LockScreenApp.getSingleton().getConfig().getJSONArray("lockscreen_provider");
        }
    }

    public static long getFirstInstallDelay() {
        if (BLRemoteConfig.getInstance().contains("first_install_delay")) {
            // The default 86400000 ms is 24 hours, counted from the stored first-init time.
            return BLRemoteConfig.getInstance().getLong("first_install_delay", 86400000L);
        } else {
            return LockScreenApp.getSingleton().getConfig().getLong("first_install_delay", 86400000L);
        }
    }

    /**
     * Reads only remote config, with no local fallback. The default 0 means no wait between lock
     * screens, and ScreenReceiver treats a negative value as disabled.
     */
    public static long getLockScreenRemoteInterval() {
        return BLRemoteConfig.getInstance().getLong("lockscreen_interval_new", 0);
    }

    public static String getLockScreenClass() {
        if (BLRemoteConfig.getInstance().contains("lockscreen_cls")) {
            return BLRemoteConfig.getInstance().getString("lockscreen_cls", LockScreenActivity.class.getName());
        } else {
            return LockScreenApp.getSingleton().getConfig().getString("lockscreen_cls", LockScreenActivity.class.getName());
        }
    }

    /**
     * ScreenReceiver treats mode 0 as disabled; the value is also sent to the activity as the
     * "mode" extra.
     */
    public static int getLockScreenMode() {
        if (BLRemoteConfig.getInstance().contains("lockscreen_mode")) {
            return BLRemoteConfig.getInstance().getInt("lockscreen_mode", 1);
        } else {
            return LockScreenApp.getSingleton().getConfig().getInt("lockscreen_mode", 1);
        }
    }

    public static boolean isLockScreenBackRefreshEnabled() {
        if (BLRemoteConfig.getInstance().contains("lockscreen_back")) {
            return BLRemoteConfig.getInstance().getBoolean("lockscreen_back", true);
        } else {
            return LockScreenApp.getSingleton().getConfig().getBoolean("lockscreen_back", true);
        }
    }

    /**
     * Writes only the local config, so it has no effect while remote config holds
     * "lockscreen_back".
     */
    public static void setLockScreenBackRefreshEnabled(boolean enabled) {
        LockScreenApp.getSingleton().getConfig().setBoolean("lockscreen_back", enabled);
    }

    public static void setLockScreenClass(String calssName) {
        LockScreenApp.getSingleton().getConfig().setString("lockscreen_cls", calssName);
    }

    public static void setLockScreenMode(int mode) {
        LockScreenApp.getSingleton().getConfig().setInt("lockscreen_mode", mode);
    }

}
