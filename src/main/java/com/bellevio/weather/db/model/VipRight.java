/*
 * Serializable bean of three strings for one membership right, an icon, a title and an info text;
 * nothing checks them, so any of them stays null until set.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class VipRight implements Serializable {

    private String icon;
    private String title;
    private String info;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
