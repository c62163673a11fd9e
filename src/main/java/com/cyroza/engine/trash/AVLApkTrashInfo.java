/*
 * Installer-package trash item that adds a version name and one of three install states.
 */
package com.cyroza.engine.trash;

public interface AVLApkTrashInfo extends AVLTrashItemInfo {

    // 已安装
    public int STATE_INSTALLED = 0;

    // 未安装
    public int STATE_UNINSTALLED = 1;

    // 安装包已损坏
    public int STATE_DAMAGED = 2;

    // 版本
    public String getVersionName();

    // 安装包在当前手机的安装状态
    public int getState();
}
