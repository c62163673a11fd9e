/*
 * Converts between dp, sp and pixels using the resources' display metrics, read afresh on every
 * call.
 */
package util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Unit conversions and screen sizes from the context's display metrics.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel; e.g. 10 dp at
        // density 2.75 gives 27.5, rounded to 28.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        // Rounds the same way; e.g. 28 px at density 2.75 gives 10.2, so 10.
        return (int) (px / getDensity(context) + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also follows the user's font size setting, so sp sizes change with it.
        return (int) (sp * getScaledDensity(context) + 0.5f);
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static float getScaledDensity(Context context) {
        return metrics(context).scaledDensity;
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
