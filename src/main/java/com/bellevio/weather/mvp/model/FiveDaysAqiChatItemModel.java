/*
 * Holds one day of a five-day AQI chart: the date, the AQI value and status as strings, and a
 * RectF.
 */
package com.bellevio.weather.mvp.model;

import android.graphics.RectF;

import java.io.Serializable;
import java.util.Date;

public class FiveDaysAqiChatItemModel implements Serializable {
    private String aqiStatus;
    private String aqiValue;
    /**
     * The getter and setter pass this Date by reference, so a caller that changes it changes this
     * model too.
     */
    private Date date;
    private RectF rectF;

    public String getAqiStatus() {
        return aqiStatus;
    }

    public String getAqiValue() {
        return aqiValue;
    }

    public Date getDate() {
        return date;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setAqiStatus(String aqiStatus) {
        this.aqiStatus = aqiStatus;
    }

    public void setAqiValue(String aqiValue) {
        this.aqiValue = aqiValue;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }
}
