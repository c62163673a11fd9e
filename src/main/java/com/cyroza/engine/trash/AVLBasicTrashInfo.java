/*
 * Base trash entry with a name and size, plus the delete-selection flag.
 */
package com.cyroza.engine.trash;

public interface AVLBasicTrashInfo extends AVLCleanOption {

    // 名字
    public String getName();

    // 大小
    public long getSize();

}
