package com.ixtavio.cmn.an.sys.pkg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class PackageUtils {
    private PackageUtils() {
    }

    /** The icon of an installed app; null when it is not installed. */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
