/*
 * Reply envelope for the forecast: "retCd" fills status and "data" fills a
 * ForecastWeatherDataResponse. Both fields have setters, and a missing key leaves the code at 0
 * and the payload null.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class ForecastWeatherResponse {

    @SerializedName("retCd")
    private int status;

    /**
     * The field name matches its type name, but inside this class it still refers to the field, so
     * the getter and setter read and write it.
     */
    @SerializedName("data")
    private ForecastWeatherDataResponse ForecastWeatherDataResponse;

    public ForecastWeatherDataResponse getForecastWeatherDataResponse() {
        return ForecastWeatherDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setForecastWeatherDataResponse(ForecastWeatherDataResponse forecastWeatherDataResponse) {
        this.ForecastWeatherDataResponse = forecastWeatherDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
