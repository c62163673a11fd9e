/*
 * Request body for feedback on the weather at a place: cid, lat and lon, a condition code and
 * text, and a type, all as strings. Coordinates are strings here, unlike RequestLocation, which
 * uses Double, so callers must format them as text before setting.
 */
package com.bellevio.weather.http.request;

public class RequestFeedbackModel {

    private String cid;
    private String lat;
    private String lon;
    private String condCode;
    private String condTxt;
    private String type;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
