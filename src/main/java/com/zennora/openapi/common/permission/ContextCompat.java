/*
 * Decides whether this app holds a permission, returning 0 for granted and a negative value
 * otherwise. checkSelfPermission first reads and caches the target SDK. It defers to the platform
 * check on M and above when the app also targets M, and otherwise applies several per-ROM denials
 * from RomUtil. If none of those decide, it falls back to checkPermission, which combines the
 * plain permission check with the app-op state.
 */
package com.zennora.openapi.common.permission;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.core.app.AppOpsManagerCompat;

/**
 * Helper for accessing features in {@link Context}.
 */
final class ContextCompat {

    /**
     * Permission check result: the permission is not granted.
     */
    private static final int PERMISSION_DENIED = -1;

    /**
     * Permission check result: the permission is granted.
     */
    private static final int PERMISSION_GRANTED = 0;

    /**
     * Sentinel meaning the target SDK has not been read yet or could not be read.
     */
    public static final int INVALID_TARGET_SDK_VERSION = -1;

    /**
     * Returned only on the pre-KITKAT branch when the app op is not allowed.
     */
    public static final int PERMISSION_DENIED_APP_OP = -2;

    /**
     * Cache filled by getTargetSdkVersion; volatile so every thread sees the first successful
     * read.
     */
    public static volatile int sTargetVersion = INVALID_TARGET_SDK_VERSION;

    public static int checkPermission(Context context, String permission,
            int pid, int uid, String packageName, boolean strict) {
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PERMISSION_DENIED;
        }
        // A permission with no matching app op is treated as denied, not granted.
        String op = AppOpsManagerCompat.permissionToOp(permission);
        if (op == null) {
            return PERMISSION_DENIED;
        }
        // Without a package name, the first package sharing the uid is used; a uid with no
        // packages is denied.
        if (packageName == null) {
            String[] pkgs = context.getPackageManager().getPackagesForUid(uid);
            if (pkgs != null && pkgs.length > 0) {
                packageName = pkgs[0];
            } else {
                return PERMISSION_DENIED;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) context
                    .getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOp(op, uid, packageName);
            // Any mode other than MODE_ALLOWED counts as denied.
            return mode == AppOpsManager.MODE_ALLOWED ? PERMISSION_GRANTED : PERMISSION_DENIED;
        } else {
            int mode = AppOpsManagerCompat.noteProxyOp(context, op, packageName);
            if (mode != AppOpsManager.MODE_ALLOWED) {
                return PERMISSION_DENIED_APP_OP;
            }
            // On this branch strict refuses even an allowed op, so only non-strict callers are
            // granted.
            return strict ? PERMISSION_DENIED : PERMISSION_GRANTED;
        }
    }

    public static int checkSelfPermission(Context context, String permission,
            boolean strict) {
        if (context == null) {
            return PERMISSION_DENIED;
        }
        int targetSdkVersion = getTargetSdkVersion(context);
        // If the package info cannot be read, every permission is reported as denied.
        if (targetSdkVersion == INVALID_TARGET_SDK_VERSION) {
            return PERMISSION_DENIED;
        }

        // Example: a device on API 28 with target 28 returns the platform result directly and
        // skips all the ROM rules below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && targetSdkVersion >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission);
        }

        // Android M 以下的金立系统直接视为无权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtil.isGionee()) {
            return PERMISSION_DENIED;
        }

        // Android P 及以上的MIUI系统上，READ_PHONE_STATE 视为无权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && RomUtil.isMiui()
                && Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return PERMISSION_DENIED;
        }

        // READ_PHONE_STATE below M is decided here without checkPermission. Non-strict callers are
        // granted unless one of the ROM checks denies first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            // 金立和小辣椒系统上视为无权限
            if (RomUtil.isGionee() || RomUtil.isXiaoLajiao()) {
                return PERMISSION_DENIED;
            }
            if (!strict) {
                return PERMISSION_GRANTED;
            }
            return PERMISSION_DENIED;
        }

        // Reached on M and above only when the target is below M, because the first branch
        // returned otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (RomUtil.isOppo() || RomUtil.isVivo())) {
            return PERMISSION_DENIED;
        }

        return checkPermission(context, permission, Process.myPid(), Process.myUid(),
                context.getPackageName(), strict);
    }

    /**
     * Returns the cached value after the first success; a failed read leaves -1 and is retried on
     * the next call.
     */
    private static int getTargetSdkVersion(Context context) {
        if (sTargetVersion != INVALID_TARGET_SDK_VERSION) {
            return sTargetVersion;
        }
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            sTargetVersion = info.applicationInfo.targetSdkVersion;
        } catch (Throwable e) {
        }
        return sTargetVersion;
    }

}
