/*
 * Serializable city description holding a code, a name, optional coordinates, a gps flag and a
 * condition code, passed between screens as one object.
 */
package com.bellevio.weather.mvp.model;

import java.io.Serializable;

/**
 * The city handed to the air quality screen in its "trans_model" extra.
 */
public class AqiTransModel implements Serializable {
    private String cityCode;
    private String cityName;
    /**
     * Both coordinates are boxed Double values, so either may be null and callers must check them
     * before unboxing.
     */
    private Double lat;
    private Double lon;
    private boolean gps;
    /**
     * This field has a getter but no setter, so outside code can read it but cannot assign it
     * directly.
     */
    private String condCode;

    public String getCondCode() {
        return condCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public boolean isGps() {
        return gps;
    }

    public void setGps(boolean gps) {
        this.gps = gps;
    }
}
