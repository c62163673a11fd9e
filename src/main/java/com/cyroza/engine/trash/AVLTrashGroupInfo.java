/*
 * Trash entry holding typed child entries, with a total size that can be set.
 */
package com.cyroza.engine.trash;

import java.util.List;

public interface AVLTrashGroupInfo<T extends AVLBasicTrashInfo> extends AVLBasicTrashInfo {

    public List<T> getSubList();

    public void setSize(long size);

}
