/*
 * Creates, checks, updates and removes home-screen shortcuts to this app's activities. On API 26
 * and later, pinned shortcuts go through ShortcutManager pin requests. Below 26, the code sends
 * the INSTALL_SHORTCUT or UNINSTALL_SHORTCUT broadcast instead. Dynamic shortcuts need an API
 * level above 24: the class and class-name overloads build an explicit MAIN intent and pass it to
 * the intent overloads. Info carries a shortcut's id, target class, label and icon in both
 * directions, and every method is static with no shared state.
 */
package com.raltarel.core.android;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltarel.core.BLLog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class BLShortCut {

    /**
     * Value holder passed to createAppShortcut(Info), updateAppShortcut and isAppShortcutExsit,
     * and returned by getAppShortcuts; a non-null mIconBmp always takes precedence over
     * mIconResId.
     */
    public static class Info {
        /**
         * Shortcut id: pin and update requests use it as the ShortcutInfo id, and
         * isAppShortcutExsit matches pinned shortcuts by it alone.
         */
        public String mId;
        /**
         * Fully qualified activity class name that becomes the component of the launch intent.
         */
        public String mClassName;
        public String mShortLabel;
        /**
         * Used only when mIconBmp is null; getAppShortcuts leaves it 0.
         */
        public int mIconResId;
        public Bitmap mIconBmp;

        public Info() {

        }

        public Info(String id, String cls, String label, int iconResId) {
            this.mId = id;
            this.mClassName = cls;
            this.mShortLabel = label;
            this.mIconResId = iconResId;
        }

        public Info(String id, String cls, String label, Bitmap iconBmp) {
            this.mId = id;
            this.mClassName = cls;
            this.mShortLabel = label;
            this.mIconBmp = iconBmp;
        }

        @Override
        public String toString() {
            // Prints the bitmap when one is set, otherwise the resource id, mirroring which icon
            // the shortcut methods pick.
            return String.format("id:%s cls:%s label:%s icon:%s", mId, mClassName,
                    mShortLabel, mIconBmp == null ? mIconResId : mIconBmp);
        }
    }

    /**
     * Publishes one dynamic shortcut whose short and long label are both the given text. It
     * returns false without doing anything on API 24 or lower or when there is no ShortcutManager.
     * True means addDynamicShortcuts returned without throwing.
     */
    public static boolean addDynamicShortcut(Context context,
                                             Intent intent, String id, String label,
                                             int iconResId) {
        boolean result = false;
        if (Build.VERSION.SDK_INT > 24) {
            ShortcutManager shortcutManager = (ShortcutManager) context
                    .getSystemService(ShortcutManager.class);
            if (shortcutManager == null)
                return result;
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(
                    context, id).setShortLabel(label)
                    .setLongLabel(label)
                    .setIcon(Icon.createWithResource(context, iconResId))
                    .setIntent(intent).build();
            List<ShortcutInfo> list = new ArrayList<>();
            list.add(shortcutInfo);
            // Any exception from the manager is logged and turns into a false result instead of
            // propagating.
            try {
                shortcutManager.addDynamicShortcuts(list);
                result = true;
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return result;
    }

    /**
     * Same rules as the resource-icon overload, but the icon is built from the bitmap.
     */
    public static boolean addDynamicShortcut(Context context,
                                             Intent intent, String id, String label,
                                             Bitmap iconBmp) {
        boolean result = false;
        if (Build.VERSION.SDK_INT > 24) {
            ShortcutManager shortcutManager = (ShortcutManager) context
                    .getSystemService(ShortcutManager.class);
            if (shortcutManager == null)
                return result;
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(
                    context, id).setShortLabel(label)
                    .setLongLabel(label)
                    .setIcon(Icon.createWithBitmap(iconBmp))
                    .setIntent(intent).build();
            List<ShortcutInfo> list = new ArrayList<>();
            list.add(shortcutInfo);
            try {
                shortcutManager.addDynamicShortcuts(list);
                result = true;
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return result;
    }

    /**
     * Builds an explicit MAIN intent for the activity class, adds extras only when non-null, and
     * delegates to the intent overload, so its API-level and failure rules apply unchanged.
     */
    public static boolean addDynamicShortcut(Context context,
                                             Class<?> cls, Bundle extras, String id,
                                             String label, int iconResId) {
        Intent intent = new Intent().setComponent(new ComponentName(
                context, cls.getName()));
        intent.setAction("android.intent.action.MAIN");
        if (extras != null)
            intent.putExtras(extras);
        return addDynamicShortcut(context, intent, id,
                label, iconResId);
    }

    public static boolean addDynamicShortcut(Context context,
                                             Class<?> cls, Bundle extras, String id,
                                             String label, Bitmap iconBmp) {
        Intent intent = new Intent().setComponent(new ComponentName(
                context, cls.getName()));
        intent.setAction("android.intent.action.MAIN");
        if (extras != null)
            intent.putExtras(extras);
        return addDynamicShortcut(context, intent, id,
                label, iconBmp);
    }

    /**
     * Like the Class overload but takes the class name as a string; ComponentName(Context, String)
     * puts the name under the context's package.
     */
    public static boolean addDynamicShortcut(Context context,
                                             String className, Bundle extras,
                                             String id, String label, int iconResId) {
        Intent intent = new Intent().setComponent(new ComponentName(
                context, className));
        intent.setAction("android.intent.action.MAIN");
        if (extras != null)
            intent.putExtras(extras);
        return addDynamicShortcut(context, intent, id,
                label, iconResId);
    }

    public static boolean addDynamicShortcut(Context context,
                                             String className, Bundle extras,
                                             String id, String label, Bitmap iconBmp) {
        Intent intent = new Intent().setComponent(new ComponentName(
                context, className));
        intent.setAction("android.intent.action.MAIN");
        if (extras != null)
            intent.putExtras(extras);
        return addDynamicShortcut(context, intent, id,
                label, iconBmp);
    }

    /**
     * Asks for a pinned shortcut described by info; false when context or info is null. On API 26
     * and later it returns requestPinShortcut's answer, or false when the launcher cannot pin, and
     * passes callback through for the system to send on success. Below 26 it broadcasts
     * INSTALL_SHORTCUT instead.
     */
    public static boolean createAppShortcut(Context context,
                                            final Info info,
                                            final IntentSender callback) {
        boolean defaultResult = false;
        boolean result = defaultResult;
        if (context != null && info != null) {
            Intent launchIntent = new Intent().setComponent(new ComponentName(context, info.mClassName));
            // A new task is needed because the launcher starts the intent from outside any task of
            // this app.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.setAction("android.intent.action.MAIN");
            if (Build.VERSION.SDK_INT >= 26) {
                ShortcutManager shortcutManager = (ShortcutManager) context
                        .getSystemService(ShortcutManager.class);
                boolean supportShortcut = shortcutManager.isRequestPinShortcutSupported();
                result = defaultResult;
                // When pin requests are unsupported no request is made and result stays false.
                if (supportShortcut) {
                    ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, info.mId);
                    builder.setIntent(launchIntent);
                    builder.setShortLabel(info.mShortLabel);
                    Icon icon = info.mIconBmp != null ? Icon.createWithBitmap(info.mIconBmp)
                            : Icon.createWithResource(context, info.mIconResId);
                    builder.setIcon(icon);
                    ShortcutInfo shortcutInfo = builder.build();
                    result = shortcutManager.requestPinShortcut(shortcutInfo, callback);
                }
            } else {
                // Legacy path: the launch intent, label and icon travel as extras of the
                // INSTALL_SHORTCUT broadcast.
                Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                installIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
                installIntent.putExtra("android.intent.extra.shortcut.NAME", info.mShortLabel);
                if (info.mIconBmp != null) {
                    installIntent.putExtra("android.intent.extra.shortcut.ICON", info.mIconBmp);
                } else {
                    installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                            Intent.ShortcutIconResource.fromContext(context, info.mIconResId));
                }
                // The legacy duplicate flag set to false asks for no second shortcut with the same
                // name and intent.
                installIntent.putExtra("duplicate", false);
                // With a callback the broadcast is ordered, so the anonymous receiver runs last,
                // after every other receiver, and then fires callback with code 0. It fires
                // whether or not any launcher added the shortcut, and a SendIntentException is
                // dropped.
                if (callback == null) {
                    context.sendBroadcast(installIntent);
                } else {
                    // No receiver permission, null scheduler so the final receiver runs on the
                    // main thread, initial code -1 and no initial data or extras.
                    context.sendOrderedBroadcast(installIntent, null, new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context receiverContext, Intent intent) {
                            try {
                                callback.sendIntent(receiverContext, 0, null, null, null);
                            } catch (IntentSender.SendIntentException e) {
                            }
                        }
                    }, null, -1, null, null);
                }
                // True here only means the broadcast was sent; a broadcast carries no answer from
                // the launcher.
                result = true;
            }
        }
        return result;
    }

    /**
     * Below API 26 it always returns true once the broadcast is sent. On 26 and later it returns
     * false when pinning is unsupported, otherwise requestPinShortcut's result. In that case the
     * success callback is a broadcast of the shortcut's result intent.
     */
    @Deprecated
    public static boolean createAppShortcut(Context context,
                                            String className, String label, String id,
                                            int iconResId) {
        boolean result = true;
        // This launch intent gets NEW_TASK but no action, while the 26+ branch sets MAIN but not
        // NEW_TASK.
        if (Build.VERSION.SDK_INT < 26) {
            Intent installIntent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            Intent launchIntent = new Intent().setComponent(
                    new ComponentName(context, className));
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The icon resource is resolved against the application context's package.
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource
                    .fromContext(context.getApplicationContext(),
                            iconResId);
            installIntent.putExtra("duplicate", false);
            installIntent.putExtra("android.intent.extra.shortcut.NAME",
                    label);
            installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                    iconResource);
            installIntent.putExtra("android.intent.extra.shortcut.INTENT",
                    launchIntent);
            context.sendBroadcast(installIntent);
        } else {
            ShortcutManager shortcutManager = (ShortcutManager) context
                    .getSystemService(ShortcutManager.class);
            boolean supportShortcut = shortcutManager.isRequestPinShortcutSupported();
            if (!supportShortcut)
                return false;
            Intent launchIntent = new Intent().setComponent(new ComponentName(context, className));
            launchIntent.setAction("android.intent.action.MAIN");
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, id)
                    .setIcon(Icon.createWithResource(context, iconResId))
                    .setIntent(launchIntent).setShortLabel(label).build();
            // The intent describing the shortcut becomes the broadcast the system sends back once
            // the pin succeeds.
            Intent pinnedShortcutCallbackIntent = shortcutManager
                    .createShortcutResultIntent(shortcutInfo);
            // Request code 0 with only FLAG_IMMUTABLE means a later call reuses any matching PendingIntent.
            PendingIntent successCallback = PendingIntent.getBroadcast(
                    context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
            result = shortcutManager.requestPinShortcut(shortcutInfo, successCallback.getIntentSender());
        }
        return result;
    }

    /**
     * Same flow as the resource-icon overload, except the legacy broadcast carries the bitmap
     * itself and the pin request uses a bitmap icon.
     */
    @Deprecated
    public static boolean createAppShortcut(Context context,
                                            String className, String label, String id,
                                            Bitmap iconBmp) {
        boolean unique = true;
        boolean result = true;
        if (Build.VERSION.SDK_INT < 26) {
            Intent installIntent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            Intent launchIntent = new Intent().setComponent(
                    new ComponentName(context, className));
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // unique is true, so this stores false, the same value the other overloads use.
            installIntent.putExtra("duplicate", unique ^ true);
            installIntent.putExtra("android.intent.extra.shortcut.NAME",
                    label);
            installIntent.putExtra("android.intent.extra.shortcut.ICON",
                    iconBmp);
            installIntent.putExtra("android.intent.extra.shortcut.INTENT",
                    launchIntent);
            context.sendBroadcast(installIntent);
        } else {
            ShortcutManager shortcutManager = (ShortcutManager) context
                    .getSystemService(ShortcutManager.class);
            boolean supportShortcut = shortcutManager.isRequestPinShortcutSupported();
            if (!supportShortcut)
                return false;
            Intent launchIntent = new Intent().setComponent(new ComponentName(context, className));
            launchIntent.setAction("android.intent.action.MAIN");
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, id)
                    .setIcon(Icon.createWithBitmap(iconBmp))
                    .setIntent(launchIntent).setShortLabel(label).build();
            Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(shortcutInfo);
            PendingIntent successCallback = PendingIntent.getBroadcast(
                    context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
            result = shortcutManager.requestPinShortcut(shortcutInfo, successCallback.getIntentSender());
        }
        return result;
    }

    /**
     * Broadcasts UNINSTALL_SHORTCUT with the label and a launch intent built exactly as the
     * deprecated install overloads build it below API 26: component plus NEW_TASK, no action. The
     * pair therefore describes the shortcut those overloads added. Nothing is returned because a
     * broadcast gives no answer.
     */
    @Deprecated
    public static void delShortcut(Context context,
                                   String className, String label) {
        Intent uninstallIntent = new Intent(
                "com.android.launcher.action.UNINSTALL_SHORTCUT");
        Intent launchIntent = new Intent().setComponent(new ComponentName(
                context, className));
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        uninstallIntent.putExtra("duplicate", false);
        uninstallIntent.putExtra("android.intent.extra.shortcut.NAME", label);
        uninstallIntent.putExtra("android.intent.extra.shortcut.INTENT",
                launchIntent);
        context.sendBroadcast(uninstallIntent);
    }

    /**
     * Lists pinned shortcuts on API 26 and later as Info objects with id, short label and launch
     * class filled; icon fields stay empty. Returns null below 26, when no list comes back, or
     * when an exception occurs before the list is created. An exception inside the loop is logged
     * and the entries added before it are returned.
     */
    public static List<Info> getAppShortcuts(Context context) {
        List<Info> ret = null;
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                ShortcutManager sm = (ShortcutManager) context.getSystemService(ShortcutManager.class);
                List<ShortcutInfo> shortcutInfos = sm.getPinnedShortcuts();
                if (shortcutInfos != null) {
                    ret = new ArrayList<>();
                    for (ShortcutInfo shortcutInfo : shortcutInfos) {
                        Info appShortcutInfo = new Info();
                        appShortcutInfo.mId = shortcutInfo.getId();
                        appShortcutInfo.mShortLabel = shortcutInfo.getShortLabel().toString();
                        appShortcutInfo.mClassName = shortcutInfo.getIntent().getComponent().getClassName();
                        ret.add(appShortcutInfo);
                    }
                    return ret;
                }
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return ret;
    }

    /**
     * Looks only at pinned shortcuts and compares ids alone, so label, class and icon are ignored.
     * False below API 26, for null arguments, or when the launcher cannot pin.
     */
    public static boolean isAppShortcutExsit(Context context, Info info) {
        if (context != null && info != null && Build.VERSION.SDK_INT >= 26) {
            ShortcutManager sm = (ShortcutManager) context.getSystemService(ShortcutManager.class);
            if (sm.isRequestPinShortcutSupported()) {
                List<ShortcutInfo> shortcutInfos = sm.getPinnedShortcuts();
                if (shortcutInfos != null) {
                    for (ShortcutInfo shortcutInfo : shortcutInfos) {
                        if (shortcutInfo.getId().equals(info.mId)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * On API 26 and later the answer is the launcher's pin support. Below 26 it needs some
     * INSTALL_SHORTCUT receiver this app can reach. On API 23–25 the INSTALL_SHORTCUT permission
     * must also be granted, while below 23 no runtime check is made. For example, on API 24
     * without the permission the result is false even if a launcher receiver exists.
     */
    public static boolean isAppShortcutSupported(Context context) {
        boolean result = false;
        int i = Build.VERSION.SDK_INT;
        if (i >= 26) {
            ShortcutManager shortcutManager = (ShortcutManager) context
                    .getSystemService(ShortcutManager.class);
            result = shortcutManager.isRequestPinShortcutSupported();
        } else if ((i < 23)
                || (context
                .checkSelfPermission("com.android.launcher.permission.INSTALL_SHORTCUT") == PackageManager.PERMISSION_GRANTED)) {
            // supported if any installer receiver needs no permission or only the shortcut permission
            for (ResolveInfo resolveInfo : context
                    .getPackageManager()
                    .queryBroadcastReceivers(
                            new Intent(
                                    "com.android.launcher.action.INSTALL_SHORTCUT"),
                            0)) {
                // A receiver that requires any permission other than INSTALL_SHORTCUT does not
                // count.
                String permission = resolveInfo.activityInfo.permission;
                if ((TextUtils.isEmpty(permission))
                        || ("com.android.launcher.permission.INSTALL_SHORTCUT"
                        .equals(permission))) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Removes every dynamic shortcut of this app on API levels above 24; does nothing otherwise or
     * without a manager.
     */
    public static void removeAllDynamicShortcuts(Context context) {
        if (Build.VERSION.SDK_INT > 24) {
            ShortcutManager manager = (ShortcutManager) context.getSystemService(ShortcutManager.class);
            if (manager == null) return;
            manager.removeAllDynamicShortcuts();
        }
    }

    /**
     * Removes only the listed dynamic shortcut ids, under the same API-level and null-manager
     * rules as removeAllDynamicShortcuts.
     */
    public static void removeDynamicShortcut(Context context, List<String> ids) {
        if (Build.VERSION.SDK_INT > 24) {
            ShortcutManager manager = (ShortcutManager) context.getSystemService(ShortcutManager.class);
            if (manager == null) return;
            manager.removeDynamicShortcuts(ids);
        }
    }

    /**
     * Rebuilds the shortcut with info's id from a fresh launch intent, label and icon, and returns
     * what updateShortcuts reports. False below API 26 or when pinning is unsupported. The launch
     * intent carries NEW_TASK plus MAIN, as in createAppShortcut(Info), so an updated shortcut
     * launches the same way.
     */
    public static boolean updateAppShortcut(Context context, Info info) {
        if (Build.VERSION.SDK_INT < 26) return false;
        ShortcutManager sm = (ShortcutManager) context.getSystemService(ShortcutManager.class);
        boolean supportShortcut = sm.isRequestPinShortcutSupported();
        if (supportShortcut) {
            Intent it = new Intent().setComponent(new ComponentName(context, info.mClassName));
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setAction("android.intent.action.MAIN");
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, info.mId);
            builder.setIntent(it);
            builder.setShortLabel(info.mShortLabel);
            Icon icon = info.mIconBmp != null ? Icon.createWithBitmap(info.mIconBmp) :
                    Icon.createWithResource(context, info.mIconResId);
            builder.setIcon(icon);
            List<ShortcutInfo> shortcutInfos = new ArrayList<>();
            shortcutInfos.add(builder.build());
            return sm.updateShortcuts(shortcutInfos);
        }
        return false;
    }
}
