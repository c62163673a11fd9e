/*
 * Serializable bean for one desktop skin: a theme key, a display title and a preview image URL,
 * each with a plain getter and setter. TEXT_BLACK_THEME is a public static array of theme keys,
 * and it holds "skin3" alone.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class DesktopSkin implements Serializable {

    private String theme;
    private String title;
    private String previewUrl;

    /**
     * Skins whose widget text is drawn black.
     */
    public static final String[] TEXT_BLACK_THEME = {"skin3"};

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
