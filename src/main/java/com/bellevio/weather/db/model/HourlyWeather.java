/*
 * Serializable record of one hourly weather entry: id, code, time, temperature, condition code and
 * text, wind, an Air value and two timestamps. Each field has a plain getter and setter with no
 * checks.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;
import java.util.Date;

public class HourlyWeather implements Serializable {

    private long id;
    private String code;
    /**
     * Setters store, and getters return, the same Date object. Mutating a returned Date therefore
     * changes this record's time, publicAt or updateAt.
     */
    private Date time;
    /**
     * temp is a primitive int, so an unset temperature reads as 0 and cannot be told apart from a
     * real 0.
     */
    private int temp;
    private String condCode;
    private String condTxt;
    private String wind;
    /**
     * Java serialization of an HourlyWeather also writes the referenced Air object, so a non-null
     * Air must itself be Serializable.
     */
    private Air air;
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

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public String getCondCode() {
        return condCode;
    }

    public void setCondCode(String condCode) {
        this.condCode = condCode;
    }

    public String getCondTxt() {
        return condTxt;
    }

    public void setCondTxt(String condTxt) {
        this.condTxt = condTxt;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public Air getAir() {
        return air;
    }

    public void setAir(Air air) {
        this.air = air;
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
