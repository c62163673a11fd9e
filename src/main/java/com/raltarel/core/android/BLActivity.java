/*
 * Adds or clears window flags and the light status bar bit on an activity. Each method does
 * nothing for a null activity.
 */
package com.raltarel.core.android;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window flags of an activity: fullscreen, keep-screen-on and the status bar's icon colour.
 */
public class BLActivity {

    public static void setFullscreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void clearFullscreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * When set is true every bit in flags is added, and when it is false they are cleared, e.g.
     * FLAG_KEEP_SCREEN_ON keeps the screen on.
     */
    public static void setFlags(Activity activity, int flags, boolean set) {
        if (activity == null) {
            return;
        }
        if (set) {
            activity.getWindow().addFlags(flags);
        } else {
            activity.getWindow().clearFlags(flags);
        }
    }

    /**
     * light true asks for dark status bar icons on a light bar.
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Starts from the current visibility bits, so only the light status bar bit changes and
        // the other system UI flags are kept.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
