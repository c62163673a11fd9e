/*
 * Holds a shared image entry read by Gson; several JSON names differ from the field names.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

public class SharedImage {
    @SerializedName("id")
    private long id;
    /**
     * Filled from the JSON key "message", not "poetry".
     */
    @SerializedName("message")
    private String poetry;
    @SerializedName("range")
    private String range;
    /**
     * Filled from the JSON key "imgPoster".
     */
    @SerializedName("imgPoster")
    private String url;

    public long getId() {
        return id;
    }

    public String getPoetry() {
        return poetry;
    }

    public String getRange() {
        return range;
    }

    public String getUrl() {
        return url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPoetry(String poetry) {
        this.poetry = poetry;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
