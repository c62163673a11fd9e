/*
 * Holds one app's trash group, keyed by package name and labeled by app name, so a single type can
 * fill both the cache and the uninstall groups of a scan.
 */
package com.cyroza.engine.trash.core;

import com.cyroza.engine.trash.AVLCacheTrashInfo;
import com.cyroza.engine.trash.AVLTrashItemInfo;
import com.cyroza.engine.trash.AVLUninstallTrashInfo;

/**
 * One app's trash files (its cache, or what an uninstalled app left).
 */
class AppTrash extends TrashGroup<AVLTrashItemInfo> implements AVLCacheTrashInfo, AVLUninstallTrashInfo {
    private final String packageName;

    AppTrash(String appName, String packageName) {
        super(appName);
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getAppName() {
        // The app name is the group name passed to the superclass, so it cannot be changed
        // separately.
        return getName();
    }
}
