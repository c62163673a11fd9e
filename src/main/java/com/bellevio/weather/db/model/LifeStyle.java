/*
 * Serializable record of one lifestyle entry: id, code, name, the brf and txt texts, type, link,
 * icon, two timestamps, sortNo and flu_rate. All fields have plain getters and setters with no
 * validation.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;
import java.util.Date;

public class LifeStyle implements Serializable {

    private long id;
    private String code;
    private String name;
    private String brf;
    private String txt;
    private String type;
    private String link;
    private String icon;
    /**
     * publicAt and updateAt are held by reference, so the caller's Date object and this record's
     * field are the same instance.
     */
    private Date publicAt;
    private Date updateAt;
    /**
     * sortNo defaults to 0. Nothing in this class sorts by it or checks its range, so callers
     * decide its ordering.
     */
    private int sortNo;
    /**
     * flu_rate keeps its underscore in the accessor names getFlu_rate and setFlu_rate. It is a
     * primitive int and reads as 0 until set.
     */
    private int flu_rate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrf() {
        return brf;
    }

    public void setBrf(String brf) {
        this.brf = brf;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Date getPublicAt() {
        return publicAt;
    }

    public void setPublicAt(Date publicAt) {
        this.publicAt = publicAt;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public int getFlu_rate() {
        return flu_rate;
    }

    public void setFlu_rate(int flu_rate) {
        this.flu_rate = flu_rate;
    }
}
