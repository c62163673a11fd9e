/*
 * Holds one complete scan result: a total size plus four groups, for cache, uninstalled-app
 * leftovers, installer packages and loose trash files.
 */
package com.cyroza.engine.trash;

/**
 * 存放垃圾信息
 */
public interface AVLTrashSet {
    // 垃圾总大小
    public long getTotalSize();

    public void setTotalSize(long size);

    // 缓存
    public AVLTrashGroupInfo<AVLCacheTrashInfo> getCacheTrash();

    // 已卸载
    public AVLTrashGroupInfo<AVLUninstallTrashInfo> getUninstallTrash();

    // 安装包
    public AVLTrashGroupInfo<AVLApkTrashInfo> getApkTrash();

    // 垃圾文件
    public AVLTrashGroupInfo<AVLTrashItemInfo> getTrashFile();
}
