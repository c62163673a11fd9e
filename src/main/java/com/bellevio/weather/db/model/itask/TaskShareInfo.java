/*
 * Serializable bean describing content to share for a task: a title, body content, a picture URL,
 * a proId and a fullPath, all plain strings with no checks. Each stays null until its setter is
 * called, so readers should expect nulls.
 */
package com.bellevio.weather.db.model.itask;

import java.io.Serializable;

public class TaskShareInfo implements Serializable {

    private String title;
    private String content;
    private String picUrl;
    private String proId;
    private String fullPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }
}
