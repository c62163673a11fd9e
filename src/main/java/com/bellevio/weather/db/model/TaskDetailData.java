/*
 * Holds task details read by Gson; each field's JSON key has the same name as the field. The class
 * is Serializable with a fixed serialVersionUID so it can be passed as serialized Java data. It
 * holds only text, link and id fields plus one int type code, and does no checks or derivation.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskDetailData implements Serializable {

    /**
     * Set explicitly, so changes to the class do not alter the serialization id.
     */
    private static final long serialVersionUID = 8478470223662050013L;

    @SerializedName("content")
    private String content;

    /**
     * No constants for this code are defined here; when the key is absent, Gson leaves it at the
     * int default 0.
     */
    @SerializedName("patternType")
    private int patternType;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    /**
     * The string fields stay null when their JSON keys are absent.
     */
    @SerializedName("adId")
    private String adId;

    @SerializedName("wxMiniProId")
    private String wxMiniProId;

    @SerializedName("path")
    private String path;

    public String getAdId() {
        return adId;
    }

    public String getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }

    public int getPatternType() {
        return patternType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWxMiniProId() {
        return wxMiniProId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPatternType(int patternType) {
        this.patternType = patternType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWxMiniProId(String wxMiniProId) {
        this.wxMiniProId = wxMiniProId;
    }

}
