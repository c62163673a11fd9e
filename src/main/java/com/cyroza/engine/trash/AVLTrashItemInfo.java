/*
 * Single trash entry that also carries its file path.
 */
package com.cyroza.engine.trash;

public interface AVLTrashItemInfo extends AVLBasicTrashInfo {

    // 垃圾单个文件信息
    public String getPath();
}
