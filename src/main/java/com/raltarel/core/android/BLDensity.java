/*
 * Caches display metrics in static fields filled by initDensity and uses them to convert dp and sp
 * to pixels. Until initDensity runs, both densities are 1 and every size is 0.
 */
package com.raltarel.core.android;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size and density, read once by initDensity (MsgApplication.init), and dp/sp conversions.
 */
public class BLDensity {

    private static float sDensity = 1f;
    private static float sScaledDensity = 1f;
    private static int sScreenWidth;
    private static int sScreenHeight;
    private static int sFullDeviceHeight;

    public static void initDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sDensity = dm.density;
        sScaledDensity = dm.scaledDensity;
        sScreenWidth = dm.widthPixels;
        sScreenHeight = dm.heightPixels;
        // Stays at the app's height when no WindowManager is available.
        sFullDeviceHeight = dm.heightPixels;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics real = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(real);
            // Real metrics include the system bars, and the max keeps the value at least as large
            // as the app height.
            sFullDeviceHeight = Math.max(real.heightPixels, dm.heightPixels);
        }
    }

    public static float getAppDensity() {
        return sDensity;
    }

    public static int getScreenWidth() {
        return sScreenWidth;
    }

    public static int getScreenHeight() {
        return sScreenHeight;
    }

    /**
     * The display's whole height, system bars included.
     */
    public static int getFullDeviceHeight() {
        return sFullDeviceHeight;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * sDensity + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * sScaledDensity + 0.5f);
    }
}
