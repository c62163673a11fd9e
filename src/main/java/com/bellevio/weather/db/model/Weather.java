/*
 * Serializable snapshot of weather for one code: current readings as a mix of int and string
 * fields, a nested Air object, summary fields for today and tomorrow, and three Date stamps. It is
 * a plain bean: every field has its own getter and setter and nothing is computed or validated, so
 * callers fill it and read it back as is.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;
import java.util.Date;

public class Weather implements Serializable {

    /**
     * The long id and the string code below are independent fields; nothing here ties one to the
     * other.
     */
    private long id;
    private String code;
    private String cloud;
    /**
     * The condition is kept as both a code and a text that are set separately, so keeping them in
     * step is up to the caller.
     */
    private String condCode;
    private String condTxt;
    /**
     * These numeric readings are ints and read 0 when unset, so a real 0 cannot be told apart from
     * a missing value.
     */
    private int fl;
    private int hum;
    /**
     * Some readings, such as pcpn, uv, vis and the wind fields, are Strings rather than numbers,
     * so they hold whatever text was set and need parsing before any arithmetic.
     */
    private String pcpn;
    private int pres;
    private int temp;
    private String uv;
    private String vis;
    private String windDeg;
    private String windDir;
    private String windSC;
    /**
     * Dates are mutable objects stored and returned by reference, so changing a Date obtained from
     * a getter changes the value held here.
     */
    private Date date;
    /**
     * Java serialization of this object also writes this nested value, so it fails if the Air
     * instance set here is not serializable; it is null until set.
     */
    private Air air;
    /**
     * The today and tomorrow summaries mirror each other field for field: a condition code and
     * text, max and min temperatures as ints, and an aqi string.
     */
    private String todayCondCode;
    private String todayCondTxt;
    /**
     * Max and min are separate ints with no ordering enforced between them, and both read 0 when
     * unset.
     */
    private int todayTempMax;
    private int todayTempMin;
    private String todayAqi;
    private String tomorrowCondCode;
    private String tomorrowCondTxt;
    private int tomorrowTempMax;
    private int tomorrowTempMin;
    private String tomorrowAqi;
    /**
     * publicAt and updateAt are two timestamps besides date; nothing here relates or orders the
     * three.
     */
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

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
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

    public int getFl() {
        return fl;
    }

    public void setFl(int fl) {
        this.fl = fl;
    }

    public int getHum() {
        return hum;
    }

    public void setHum(int hum) {
        this.hum = hum;
    }

    public String getPcpn() {
        return pcpn;
    }

    public void setPcpn(String pcpn) {
        this.pcpn = pcpn;
    }

    public int getPres() {
        return pres;
    }

    public void setPres(int pres) {
        this.pres = pres;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }

    public String getWindDeg() {
        return windDeg;
    }

    public void setWindDeg(String windDeg) {
        this.windDeg = windDeg;
    }

    public String getWindDir() {
        return windDir;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public String getWindSC() {
        return windSC;
    }

    public void setWindSC(String windSC) {
        this.windSC = windSC;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Air getAir() {
        return air;
    }

    public void setAir(Air air) {
        this.air = air;
    }

    public String getTodayCondCode() {
        return todayCondCode;
    }

    public void setTodayCondCode(String todayCondCode) {
        this.todayCondCode = todayCondCode;
    }

    public String getTodayCondTxt() {
        return todayCondTxt;
    }

    public void setTodayCondTxt(String todayCondTxt) {
        this.todayCondTxt = todayCondTxt;
    }

    public int getTodayTempMax() {
        return todayTempMax;
    }

    public void setTodayTempMax(int todayTempMax) {
        this.todayTempMax = todayTempMax;
    }

    public int getTodayTempMin() {
        return todayTempMin;
    }

    public void setTodayTempMin(int todayTempMin) {
        this.todayTempMin = todayTempMin;
    }

    public String getTodayAqi() {
        return todayAqi;
    }

    public void setTodayAqi(String todayAqi) {
        this.todayAqi = todayAqi;
    }

    public String getTomorrowCondCode() {
        return tomorrowCondCode;
    }

    public void setTomorrowCondCode(String tomorrowCondCode) {
        this.tomorrowCondCode = tomorrowCondCode;
    }

    public String getTomorrowCondTxt() {
        return tomorrowCondTxt;
    }

    public void setTomorrowCondTxt(String tomorrowCondTxt) {
        this.tomorrowCondTxt = tomorrowCondTxt;
    }

    public int getTomorrowTempMax() {
        return tomorrowTempMax;
    }

    public void setTomorrowTempMax(int tomorrowTempMax) {
        this.tomorrowTempMax = tomorrowTempMax;
    }

    public int getTomorrowTempMin() {
        return tomorrowTempMin;
    }

    public void setTomorrowTempMin(int tomorrowTempMin) {
        this.tomorrowTempMin = tomorrowTempMin;
    }

    public String getTomorrowAqi() {
        return tomorrowAqi;
    }

    public void setTomorrowAqi(String tomorrowAqi) {
        this.tomorrowAqi = tomorrowAqi;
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
