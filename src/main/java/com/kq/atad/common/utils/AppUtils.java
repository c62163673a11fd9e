/*
 * Static helpers over Android services for the SDK's screens: storage and network state,
 * installed-app queries and launches, opening links and APK installs, icon bitmaps, and the size
 * of the app's own caches. Each method works on the Context or Activity it is given and keeps no
 * state between calls.
 */
package com.kq.atad.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public class AppUtils {

    public static boolean isExternalStorageAvailable() {
        // True only while external storage is mounted read-write; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Number of apps the user installed (system apps left out). */
    public static int getAppCount(Context context) {
        int count = 0;
        // Flag 0 asks for the basic ApplicationInfo of each installed package, which is enough to
        // read FLAG_SYSTEM.
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            // An app with the system flag clear counts; a system app is skipped.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                count++;
            }
        }
        return count;
    }

    /** SSID of the connected Wi-Fi without its quotes; "" when none is known. */
    public static String getWifiName(Context context) {
        // The application context is used to get the Wi-Fi service, so the manager is not tied to
        // the caller's own context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // With no manager, no connection info, a null SSID or the platform's unknown-SSID marker,
        // the name is "".
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        // The platform returns a UTF-8 SSID wrapped in double quotes; all quote marks are removed,
        // so "\"Home\"" becomes "Home".
        return info.getSSID().replace("\"", "");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // False when there is no manager or no active network, and also when a network is active
        // but not yet connected.
        return info != null && info.isConnected();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty package name is answered false without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // The lookup result is ignored; only whether it throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Package name inside an APK file; null when the file is no APK. */
    public static String getApkPackageName(Context context, String apkPath) {
        // A missing file gives null without parsing.
        if (!new File(apkPath).exists()) {
            return null;
        }
        // The package manager parses the archive; a file it cannot read as an APK gives null info
        // and so a null name.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    public static void launchApp(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity; then nothing is
        // started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is needed because the context may not be an Activity, and starting an
            // activity from another context needs a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens the app link; false when no app takes it. */
    public static boolean openScheme(Activity activity, String scheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        // Nothing is started when no installed app handles the link, which avoids an
        // ActivityNotFoundException and reports false.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the browser; with no handler the call does
        // nothing and reports nothing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void installApk(Context context, String apkPath) {
        File file = new File(apkPath);
        // A missing file returns without starting anything.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            // Lets the installer read the content URI for the life of this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // The APK MIME type routes the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** The installed app's label; "" when it is not installed. */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // The label may be a CharSequence with styling; String.valueOf turns it into plain
            // text.
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The installed app's icon drawn into a bitmap; null when it is not installed. */
    public static Bitmap getAppIcon(Context context, String packageName) {
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(packageName);
            // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1,
            // so each side is kept at least 1.
            int width = Math.max(1, icon.getIntrinsicWidth());
            int height = Math.max(1, icon.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds set to the bitmap size so the icon fills it fully.
            icon.setBounds(0, 0, width, height);
            icon.draw(canvas);
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The bitmap cut to the largest centred circle; null for no bitmap. */
    public static Bitmap toCircleBitmap(Context context, Bitmap source) {
        if (source == null) {
            return null;
        }
        // The output side is the shorter source side, so a 120 by 80 bitmap gives an 80 by 80
        // output.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader is not offset, so the circle is filled from the source's top-left square; for
        // 120 by 80 that is columns 0 to 79 and the CLAMP edges are never reached.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    public static String getAppName(Context context) {
        // Looks up this app's own label through the same path, so it gives "" only if the app's
        // own package cannot be found.
        return getAppName(context, context.getPackageName());
    }

    /**
     * Bytes of the app's own caches, the trash it can measure without the scan engine; the same
     * for every scene.
     */
    public static long getTrashSize(Context context, String sceneKey) {
        // Either directory may be null, the external one when shared storage is not available, and
        // then it counts 0.
        return size(context.getCacheDir()) + size(context.getExternalCacheDir());
    }

    private static long size(File file) {
        // Null or missing paths add nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, and for a directory it cannot read, so that
        // entry's own length is counted.
        if (children == null) {
            return file.length();
        }
        long sum = 0;
        for (File child : children) {
            // Sizes add up recursively, so a folder with a 4096-byte file and a subfolder holding
            // 1024 bytes gives 5120.
            sum += size(child);
        }
        return sum;
    }
}
