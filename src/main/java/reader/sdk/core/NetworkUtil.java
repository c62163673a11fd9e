/*
 * Static helpers for connectivity and screen height, plus a public static image loader slot that
 * this class only stores.
 */
package reader.sdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zennora.webreader.ImageLoadInterface;

public class NetworkUtil {
    public static ImageLoadInterface imageLoader;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Full height of the display, system bars included. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /** Height of the navigation bar: the part of the screen the app's display area leaves out. */
    public static int getNavigationBarHeight(Context context, int screenHeight) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // getMetrics leaves out the bars that getRealMetrics includes, so the gap is the bar; e.g.
        // 2400 real and 2274 usable gives 126, and a passed height below the usable one gives 0.
        return Math.max(0, screenHeight - metrics.heightPixels);
    }
}
