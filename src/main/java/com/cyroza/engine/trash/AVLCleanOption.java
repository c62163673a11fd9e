/*
 * Read/write flag marking whether an entry is selected for cleaning.
 */
package com.cyroza.engine.trash;

public interface AVLCleanOption {

    // 是否选中清理
    public boolean isNeedDelete();

    // 设置是否选中清理
    public void setNeedDelete(boolean need);

}
