/*
 * Wraps package lookups and the system installer as static helpers, and, as an instance, listens
 * to the system's package broadcasts and forwards each one to a Callback. The constructor
 * registers its receiver on the application context at once, so events arrive from construction
 * until the one onDestroy call that unregisters it. Added and removed events that belong to an
 * update are dropped, so an update reaches the callback only as onPackageReplaced. install turns a
 * path into a URI the installer can open and switches file URIs to FileProvider content URIs on
 * Android N and later.
 */
package com.raltarel.core.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.raltarel.core.BLLog;

import java.io.File;

/**
 * Installed packages: lookups, the installer, and (as an instance) package broadcasts handed to a
 * Callback until onDestroy.
 */
public class BLPackageManager {

    /**
     * Each method gets the package name from the broadcast's data URI, or null when the broadcast
     * carries no data.
     */
    public interface Callback {
        void onPackageAdded(String pkgName);

        void onPackageRemoved(String pkgName);

        void onPackageReplaced(String pkgName);

        void onPackageChanged(String pkgName);
    }

    private Context mContext;
    private BroadcastReceiver mReceiver;

    public BLPackageManager(Context context, final Callback callback) {
        // The application context keeps the receiver from holding on to an Activity, and onDestroy
        // must unregister through this same context.
        mContext = context.getApplicationContext();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Uri data = intent.getData();
                String pkg = data != null ? data.getSchemeSpecificPart() : null;
                String action = intent.getAction();
                // An update sends removed and added with EXTRA_REPLACING true, then replaced;
                // skipping the first two means an update reaches the callback once, as
                // onPackageReplaced.
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
                    callback.onPackageAdded(pkg);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
                    callback.onPackageRemoved(pkg);
                } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                    callback.onPackageReplaced(pkg);
                } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                    callback.onPackageChanged(pkg);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry package: data URIs, so without this scheme the filter matches
        // none of them.
        filter.addDataScheme("package");
        mContext.registerReceiver(mReceiver, filter);
    }

    public void onDestroy() {
        // Clearing the field makes a second onDestroy a no-op, because unregistering a receiver
        // that is no longer registered throws IllegalArgumentException.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        // Null or empty names return false without asking the package manager.
        if (pkg == null || pkg.length() == 0) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSystemApp(ApplicationInfo info) {
        return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Opens the system installer for the APK at path (a file path or a file:// URI).
     */
    public static void install(Context context, String path) {
        if (path == null) {
            return;
        }
        Uri uri = path.startsWith("file://") || path.startsWith("content://") ? Uri.parse(path)
                : Uri.fromFile(new File(path));
        // From Android N a file URI handed to another app throws, so it is swapped for a content
        // URI from the FileProvider whose authority is the package name plus ".fileProvider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(uri.getScheme())) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(uri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an Activity start the installer, and the read grant
        // lets the installer open a content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        BLLog.i("install:" + uri + " sdk:" + Build.VERSION.SDK_INT);
        BLUtils.safeStartActivity(context, intent);
    }
}
