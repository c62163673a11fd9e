/*
 * Carries one gift entry as a serializable bean of title, info, tab, status and icon. Each value
 * is read and written only through its plain getter and setter, with no checks.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class GameGiftInfo implements Serializable {

    private String title;
    private String info;
    private String tab;
    /**
     * Integer status code with no range limit in this class. An unset value reads as 0.
     */
    private int status;
    private String icon;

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

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
