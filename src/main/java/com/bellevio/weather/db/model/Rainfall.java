/*
 * Serializable record of a single precipitation reading: id, code, a float pcpn amount and the
 * time it applies to. It has plain getters and setters.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;
import java.util.Date;

public class Rainfall implements Serializable {

    private long id;
    private String code;
    /**
     * pcpn is a primitive float that defaults to 0.0. A missing reading is therefore
     * indistinguishable from zero precipitation.
     */
    private float pcpn;
    private Date time;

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

    public float getPcpn() {
        return pcpn;
    }

    public void setPcpn(float pcpn) {
        this.pcpn = pcpn;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
