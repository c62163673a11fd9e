/*
 * Holds the four trash groups of one scan result (cache, uninstall, apk and plain files) plus an
 * overall size that is stored rather than computed.
 */
package com.cyroza.engine.trash.core;

import com.cyroza.engine.trash.AVLApkTrashInfo;
import com.cyroza.engine.trash.AVLCacheTrashInfo;
import com.cyroza.engine.trash.AVLTrashGroupInfo;
import com.cyroza.engine.trash.AVLTrashItemInfo;
import com.cyroza.engine.trash.AVLTrashSet;
import com.cyroza.engine.trash.AVLUninstallTrashInfo;

class TrashSet implements AVLTrashSet {
    /**
     * The fields are package-visible, so code in the same package adds entries to a group
     * directly, while callers outside see only the read-only getters.
     */
    final TrashGroup<AVLCacheTrashInfo> cache = new TrashGroup<>("cache");
    final TrashGroup<AVLUninstallTrashInfo> uninstall = new TrashGroup<>("uninstall");
    final TrashGroup<AVLApkTrashInfo> apk = new TrashGroup<>("apk");
    final TrashGroup<AVLTrashItemInfo> files = new TrashGroup<>("file");
    /**
     * Set only through setTotalSize; nothing here adds up the group sizes, so it stays 0 until a
     * caller sets it.
     */
    private long totalSize;

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public void setTotalSize(long size) {
        totalSize = size;
    }

    @Override
    public AVLTrashGroupInfo<AVLCacheTrashInfo> getCacheTrash() {
        return cache;
    }

    @Override
    public AVLTrashGroupInfo<AVLUninstallTrashInfo> getUninstallTrash() {
        return uninstall;
    }

    @Override
    public AVLTrashGroupInfo<AVLApkTrashInfo> getApkTrash() {
        return apk;
    }

    @Override
    public AVLTrashGroupInfo<AVLTrashItemInfo> getTrashFile() {
        return files;
    }
}
