/*
 * A serializable bean for one air record keyed by code: the readings aqi, qlty, main, pm10, pm25,
 * no2, so2, co and o3 are plain strings, while time, publicAt and updateAt are Date values, each
 * with a getter and setter and no other logic.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming a field stops older serialized instances from being read back.
 */
public class Air implements Serializable {

    private String code;
    private Date time;
    private String aqi;
    private String qlty;
    private String main;
    private String pm10;
    private String pm25;
    private String no2;
    private String so2;
    private String co;
    private String o3;
    private Date publicAt;
    private Date updateAt;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Date getTime() {
        return time;
    }

    /**
     * The setter keeps the Date object it is given, so a later change to that object also changes
     * this record; publicAt and updateAt behave the same way.
     */
    public void setTime(Date time) {
        this.time = time;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getQlty() {
        return qlty;
    }

    public void setQlty(String qlty) {
        this.qlty = qlty;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getNo2() {
        return no2;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public String getSo2() {
        return so2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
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
}
