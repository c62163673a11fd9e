/*
 * Wraps a weather reply: "retCd" becomes the int status, or 0 if the key is missing, and "data"
 * becomes a WeatherDataResponse, or null if absent. Gson sets these fields by reflection, and the
 * setters let code replace them afterwards.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 天气数据
 */
public class WeatherResponse {
    
    @SerializedName("retCd")
    private int status;
    @SerializedName("data")
    private WeatherDataResponse weatherDataResponse;

    public int getStatus() {
        return status;
    }

    public WeatherDataResponse getWeatherDataResponse() {
        return weatherDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWeatherDataResponse(WeatherDataResponse weatherDataResponse) {
        this.weatherDataResponse = weatherDataResponse;
    }
}
