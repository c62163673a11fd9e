/*
 * Holds a named group of trash entries and keeps a running size as entries are added; the delete
 * flag applies to the group as a whole.
 */
package com.cyroza.engine.trash.core;

import com.cyroza.engine.trash.AVLBasicTrashInfo;
import com.cyroza.engine.trash.AVLTrashGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list of trash entries; its size is the sum of theirs when built.
 */
class TrashGroup<T extends AVLBasicTrashInfo> implements AVLTrashGroupInfo<T> {
    private final String name;
    private final List<T> subList = new ArrayList<>();
    /**
     * Grows only through add or is replaced by setSize; items placed directly into getSubList
     * leave it unchanged.
     */
    private long size;
    private boolean needDelete = true;

    TrashGroup(String name) {
        this.name = name;
    }

    /**
     * Size example: adding items of 100 and 250 bytes to a new group gives 350.
     */
    void add(T item) {
        subList.add(item);
        size += item.getSize();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        // Overwrites the running total; later add calls add to this new value rather than to the
        // items' sum.
        this.size = size;
    }

    @Override
    public List<T> getSubList() {
        return subList;
    }

    @Override
    public boolean isNeedDelete() {
        return needDelete;
    }

    @Override
    public void setNeedDelete(boolean need) {
        needDelete = need;
    }
}
