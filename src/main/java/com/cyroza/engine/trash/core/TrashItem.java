/*
 * Holds one trash entry as fixed values set at construction; only the delete choice can change
 * afterwards, so selection is stored on the entry itself.
 */
package com.cyroza.engine.trash.core;

import com.cyroza.engine.trash.AVLApkTrashInfo;

/**
 * One trash file; as an installation package it also has a version and install state.
 */
class TrashItem implements AVLApkTrashInfo {
    private final String name;
    private final String path;
    private final long size;
    private final String versionName;
    private final int state;
    /**
     * Starts true, so every entry is marked for deletion until a caller clears the mark with
     * setNeedDelete.
     */
    private boolean needDelete = true;

    /**
     * No argument is checked; a null name, path or version is stored and returned as given.
     */
    TrashItem(String name, String path, long size, String versionName, int state) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.versionName = versionName;
        this.state = state;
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
    public String getPath() {
        return path;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public int getState() {
        return state;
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
