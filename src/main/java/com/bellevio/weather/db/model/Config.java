/*
 * Holds one configuration entry as a plain Serializable bean: name, a show flag, two URLs and an
 * update date, with a getter and setter for each field and no checks. It has no DBFlow mapping, so
 * nothing shown here persists it.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;
import java.util.Date;

public class Config implements Serializable {

    private long id;
    private String name;
    private boolean show;
    private String url;
    private String iconUrl;
    /**
     * The getter and setter pass this Date by reference, so a caller that changes it also changes
     * this object.
     */
    private Date updateDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
