/*
 * Wraps the combined city, weather and rainfall reply: "retCd" becomes the int status, and "data"
 * becomes a WeatherAndRainfallDataResponse, which is null when the reply carries no data object.
 * Gson matches by key, so the order of the fields here does not affect parsing.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 城市和天气信息
 */
public class WeatherAndRainfallResponse {

    @SerializedName("retCd")
    private int status;
    @SerializedName("data")
    private WeatherAndRainfallDataResponse weatherAndRainfallDataResponse;

    public int getStatus() {
        return status;
    }

    public WeatherAndRainfallDataResponse getWeatherAndRainfallDataResponse() {
        return weatherAndRainfallDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWeatherAndRainfallDataResponse(WeatherAndRainfallDataResponse weatherAndRainfallDataResponse) {
        this.weatherAndRainfallDataResponse = weatherAndRainfallDataResponse;
    }
}
