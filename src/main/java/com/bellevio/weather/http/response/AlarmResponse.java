/*
 * Wraps a weather-alarm reply: JSON "data" becomes an AlarmDataResponse and "retCd" becomes the
 * int status.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 天气预警
 */
public class AlarmResponse {

    @SerializedName("data")
    private AlarmDataResponse alarmDataResponse;
    /**
     * Gson sets this field directly by reflection, so parsing does not need the setter, and a
     * missing key leaves the value 0.
     */
    @SerializedName("retCd")
    private int status;

    public AlarmDataResponse getAlarmDataResponse() {
        return alarmDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setAlarmDataResponse(AlarmDataResponse alarmDataResponse) {
        this.alarmDataResponse = alarmDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
