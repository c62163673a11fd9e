/*
 * Extends AdItem with an extra string and an autoInstall flag, held as plain fields with accessors
 * and no JSON handling of their own.
 */
package com.raltarel.feed.model;

public class JsAdItem extends AdItem {
    private String extra;
    private boolean autoInstall;

    public String getExtra() {
        return extra;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
