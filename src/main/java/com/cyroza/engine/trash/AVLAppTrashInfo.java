/*
 * Trash group for one app, named by package and app name.
 */
package com.cyroza.engine.trash;

public interface AVLAppTrashInfo extends AVLTrashGroupInfo<AVLTrashItemInfo> {
    // 包名
    public String getPackageName();

    // app名字
    public String getAppName();

}
