/*
 * Gathers the data for a shareable AQI picture: the city and whether it came from GPS, the current
 * AQI and quality text, and AqiItem readings over a start and end time. It also holds the max and
 * min AQI and a file path. All fields are plain and mutable. Nothing checks that maxAqi and minAqi
 * agree with the list, or that startTime comes before endTime.
 */
package com.bellevio.weather.mvp.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ShareAqiPhotoModel implements Serializable {
    private String cityName;
    /**
     * The field is named isGps, so its accessors are isGps() and setGps(boolean).
     */
    private boolean isGps;
    private String aqiValue;
    private String qltyValue;
    private List<AqiItem> aqiList;
    /**
     * Both Dates are stored and returned by reference, so outside changes to them show up here.
     */
    private Date startTime;
    private Date endTime;
    private String maxAqi;
    private String minAqi;
    private String filePath;

    /**
     * Returns the live list, not a copy.
     */
    public List<AqiItem> getAqiList() {
        return aqiList;
    }

    public String getAqiValue() {
        return aqiValue;
    }

    public String getCityName() {
        return cityName;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMaxAqi() {
        return maxAqi;
    }

    public String getMinAqi() {
        return minAqi;
    }

    public String getQltyValue() {
        return qltyValue;
    }

    public Date getStartTime() {
        return startTime;
    }

    public boolean isGps() {
        return isGps;
    }

    public void setAqiList(List<AqiItem> aqiList) {
        this.aqiList = aqiList;
    }

    public void setAqiValue(String aqiValue) {
        this.aqiValue = aqiValue;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGps(boolean gps) {
        isGps = gps;
    }

    public void setMaxAqi(String maxAqi) {
        this.maxAqi = maxAqi;
    }

    public void setMinAqi(String minAqi) {
        this.minAqi = minAqi;
    }

    public void setQltyValue(String qltyValue) {
        this.qltyValue = qltyValue;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Static, so it can be built and serialized without an outer ShareAqiPhotoModel. Its fields
     * are package-private, so classes in this package can set them without the setters.
     */
    public static class AqiItem implements Serializable {
        String aqiValue;
        Date date;
        String qltyValue;

        public String getAqiValue() {
            return aqiValue;
        }

        public Date getDate() {
            return date;
        }

        public String getQltyValue() {
            return qltyValue;
        }

        public void setAqiValue(String aqiValue) {
            this.aqiValue = aqiValue;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setQltyValue(String qltyValue) {
            this.qltyValue = qltyValue;
        }
    }
}
