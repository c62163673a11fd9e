/*
 * Outer hourly weather reply: the "data" object is parsed into HourlyWeatherDataResponse, which in
 * turn holds the hourly list, and "retCd" into status. Setters let callers build or adjust it.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class HourlyWeatherResponse {

    @SerializedName("data")
    private HourlyWeatherDataResponse hourlyWeatherDataResponse;

    /**
     * Stays 0 if the JSON omits retCd.
     */
    @SerializedName("retCd")
    private int status;

    public HourlyWeatherDataResponse getHourlyWeatherDataResponse() {
        return hourlyWeatherDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setHourlyWeatherDataResponse(HourlyWeatherDataResponse hourlyWeatherDataResponse) {
        this.hourlyWeatherDataResponse = hourlyWeatherDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
