/*
 * Reports whether the app-ops service allows this package an operation chosen by device
 * manufacturer, returning true below API 19. On the way it logs, through reflection, the static
 * fields of AppOpsManager and Manifest.permission, then the contents of the op-switch and op-name
 * tables. The two reflection helpers share one loop: list the class's declared fields, force each
 * one accessible, skip non-static ones, and read the value with a class argument that static reads
 * ignore.
 */
package com.raltarel.core.android;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import com.raltarel.core.BLLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Permission checks based on app-ops
 */
public class BLPermission {

    /**
     * Below API 19 this returns true without any check; otherwise any exception along the way,
     * such as a missing method, a bad cast or a security failure, is logged and gives false.
     */
    public static boolean checkBackgroundStart(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        try {
            getPrivateStaticField(AppOpsManager.class);
            getPrivateStaticField(Manifest.permission.class);
            // The cast below assumes an int array; any other array type throws and ends in the
            // false result.
            Object obj = getPrivateStaticField(AppOpsManager.class, "sOpToSwitch");
            BLLog.d("obj:" + obj);
            if (obj != null && obj.getClass().isArray()) {
                int[] switchCodes = (int[]) obj;
                for (int i = 0; i < switchCodes.length; i++) {
                    int switchCode = switchCodes[i];
                    BLLog.d("opcode:" + switchCode);
                }
            }
            obj = getPrivateStaticField(AppOpsManager.class, "sOpNames");
            BLLog.d("obj:" + obj);
            if (obj != null && obj.getClass().isArray()) {
                String[] opNames = (String[]) obj;
                for (int i = 0; i < opNames.length; i++) {
                    String opName = opNames[i];
                    BLLog.d("opcode:" + opName);
                }
            }

            obj = getPrivateStaticField(AppOpsManager.class, "OP_RUN_IN_BACKGROUND");
            BLLog.d("obj:" + obj);
            if (obj != null && obj instanceof Integer) {
                BLLog.d("OP_BACKGROUND_START_ACTIVITY:" + obj);
            }

            AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method invoke;

            BLLog.d("Build.MANUFACTURER:" + Build.MANUFACTURER);
            int opValue;//OP_BACKGROUND_START_ACTIVITY

            // The manufacturer is matched by lowercase substring in a fixed order, so a name
            // containing two keys takes the first matching branch. Unmatched names use the same op
            // code as the second branch, and every branch looks up the same three-argument
            // checkOpNoThrow.
            if (Build.MANUFACTURER.toLowerCase().contains("oppo")) {
                opValue = 72;
                invoke = aom.getClass().getMethod("checkOpNoThrow", int.class, int.class,
                        String.class);
            } else if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
                opValue = 10021;
                invoke = aom.getClass().getMethod("checkOpNoThrow", int.class, int.class,
                        String.class);
            } else if (Build.MANUFACTURER.toLowerCase().contains("vivo")) {
                opValue = 4;
                invoke = aom.getClass().getMethod("checkOpNoThrow", int.class, int.class,
                        String.class);
            } else if (Build.MANUFACTURER.toLowerCase().contains("huawei")) {
                opValue = 72;
                invoke = aom.getClass().getMethod("checkOpNoThrow", int.class, int.class,
                        String.class);
            } else {
                opValue = 10021;
                invoke = aom.getClass().getMethod("checkOpNoThrow", int.class, int.class,
                        String.class);
            }

            // Passes the chosen op code, the caller uid from Binder and this package name;
            // checkOpNoThrow returns a mode integer rather than throwing when the op is denied.
            Object object = invoke.invoke(aom, opValue, Binder.getCallingUid(), context.getPackageName());
            // Only MODE_ALLOWED counts, so ignored, errored or default modes all give false.
            return ((Integer) object) == AppOpsManager.MODE_ALLOWED;

        } catch (Exception e) {
            BLLog.e(e);
        }
        return false;

    }

    /**
     * Logs every static field name and value, then returns null in all cases; the first failing
     * read stops the loop.
     */
    public static Object getPrivateStaticField(Class<?> cls) {

        Field[] fields = cls.getDeclaredFields();

        try {
            for (Field f : fields) {
                f.setAccessible(true);
                if (!Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                BLLog.d("field:" + f.getName() + " value:" + f.get(cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the value of the first static declared field whose name equals name, or null when
     * none matches or a read fails.
     */
    public static Object getPrivateStaticField(Class<?> cls, String name) {
        Field[] fields = cls.getDeclaredFields();

        try {
            for (Field f : fields) {
                f.setAccessible(true);
                if (!Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                if (name.equals(f.getName())) {
                    return f.get(cls);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
