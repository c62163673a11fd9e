/*
 * Holds two preview URLs that Gson reads from JSON under the keys preview_bg_url and preview_url,
 * with plain getters and setters; the class is Serializable, and toString prints preview_url
 * before preview_bg_url.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LockClockDetail implements Serializable {
    @SerializedName("preview_bg_url")
    private String preview_bg_url;
    @SerializedName("preview_url")
    private String preview_url;

    public String getPreview_bg_url() {
        return preview_bg_url;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_bg_url(String preview_bg_url) {
        this.preview_bg_url = preview_bg_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    @Override
    public String toString() {
        return "LockClockDetail{" +
                "preview_url='" + preview_url + '\'' +
                ", preview_bg_url='" + preview_bg_url + '\'' +
                '}';
    }
}
