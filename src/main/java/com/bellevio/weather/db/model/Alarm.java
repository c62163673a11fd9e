/*
 * A serializable bean for one alarm record: a long id, a code, the strings title, stat, level,
 * type and txt, and the dates publicAt and updateAt, each with a plain getter and setter.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;
import java.util.Date;

public class Alarm implements Serializable {

    /**
     * A primitive long, so a record whose id was never set reads 0 rather than null, unlike the
     * object fields.
     */
    private long id;
    private String code;
    private String title;
    private String stat;
    private String level;
    private String type;
    private String txt;
    private Date publicAt;
    private Date updateAt;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public Date getPublicAt() {
        return publicAt;
    }

    /**
     * The given Date is kept by reference, so changing it afterwards changes this record too, as
     * with updateAt.
     */
    public void setPublicAt(Date publicAt) {
        this.publicAt = publicAt;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }
}
