/*
 * Serializable bean for a friend invitation: a title, content text, a URL, a separate h5Url and a
 * code, all strings with plain getters and setters. Nothing is validated, so any field may be null
 * until it is set.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class FriendInviteData implements Serializable {

    private String title;
    private String content;
    private String url;
    private String h5Url;
    private String code;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
