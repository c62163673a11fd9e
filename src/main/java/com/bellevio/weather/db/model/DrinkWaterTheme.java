/*
 * Serializable bean holding a theme name and a picture URL. Each has a plain getter and setter
 * with no checks, so an unset value stays null.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class DrinkWaterTheme implements Serializable {

    private String themeName;
    private String picUrl;

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
