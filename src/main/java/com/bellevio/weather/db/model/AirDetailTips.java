/*
 * A serializable bean of four strings, type, value, qlty and tip, each null until set, with a
 * getter and setter and no other logic.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, changing these fields changes the derived one.
 */
public class AirDetailTips implements Serializable {

    private String type;
    private String value;
    private String qlty;
    private String tip;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getQlty() {
        return qlty;
    }

    public void setQlty(String qlty) {
        this.qlty = qlty;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
