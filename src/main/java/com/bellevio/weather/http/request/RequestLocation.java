/*
 * Request body with lat and lon as boxed Doubles, so either may be null when unset, and an int
 * type that reads 0 by default.
 */
package com.bellevio.weather.http.request;

public class RequestLocation {

    private Double lat;
    private Double lon;
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
