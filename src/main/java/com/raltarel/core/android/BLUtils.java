/*
 * Null-tolerant checks, toasts, asset reading, display and status bar sizes, colour brightness and
 * reflective calls, all static and without state. Activity starts, asset and metadata reads and
 * reflective calls log their failures through BLLog and return false or null instead of throwing.
 * readAssetAsString builds on readAsset. Every Context-based helper reads the given context's
 * resources, assets or package manager at call time.
 */
package com.raltarel.core.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLLog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

/**
 * Small helpers: empty checks, toasts, assets, screen and status bar sizes, reflection.
 */
public class BLUtils {

    /**
     * Each isEmpty overload treats null the same as a zero-length value, so a caller can test once
     * without a separate null check.
     */
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(byte[] a) {
        return a == null || a.length == 0;
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the activity; false (and a log line) when no activity takes the intent.
     */
    public static boolean safeStartActivity(Context context, Intent intent) {
        try {
            // A context that is not an Activity, such as the application or a service, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity; the flag is added to the caller's own
            // intent, so it stays set after the call.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            BLLog.e(e);
            return false;
        }
    }

    public static byte[] readAsset(Context context, String name) {
        // Declared outside the try so the finally block can close it; it is still null there when
        // open throws.
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return BLFile.readStream(in);
        } catch (Exception e) {
            BLLog.d("no asset:" + name);
            return null;
        } finally {
            BLFile.close(in);
        }
    }

    public static String readAssetAsString(Context context, String name) {
        byte[] data = readAsset(context, name);
        // A null from readAsset stays null here, so the caller still sees a missing or unreadable
        // asset as null.
        return data != null ? new String(data, java.nio.charset.StandardCharsets.UTF_8) : null;
    }

    public static Drawable createDrawableFromAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return Drawable.createFromStream(in, name);
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        } finally {
            BLFile.close(in);
        }
    }

    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data for the application, so
            // callers must check it.
            return info.metaData;
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then
        // reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True when black text reads better than white on the colour (its luminance is above half).
     */
    public static boolean isLightColor(int color) {
        // Each channel is 0 to 255 and the weights sum to 1, so luminance runs from 0 to 1 and
        // alpha is ignored; yellow (255, 255, 0) gives 0.886 and is light, red (255, 0, 0) gives
        // 0.299 and is dark.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    /**
     * Calls the public method of that name whose parameter count matches the arguments; returns
     * its result, or null when there is none or it throws.
     */
    public static Object invokeMethod(Object target, String name, Object... args) {
        if (target == null || name == null) {
            return null;
        }
        // Null varargs count as zero arguments, which matches a method without parameters.
        int count = args != null ? args.length : 0;
        for (Method method : target.getClass().getMethods()) {
            // Argument types are not compared. Among overloads with the same count, the one
            // getMethods lists first is called, and a type mismatch throws inside invoke and ends
            // as null. A void method also yields null.
            if (method.getName().equals(name) && method.getParameterTypes().length == count) {
                try {
                    return method.invoke(target, args);
                } catch (Exception e) {
                    BLLog.e(e);
                    return null;
                }
            }
        }
        BLLog.d("no method %s(%d) on %s", name, count, target.getClass().getName());
        return null;
    }
}
