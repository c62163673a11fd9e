/*
 * Wraps a background weather reply: "retCd" fills the int status and "data" fills a
 * WeatherBgSyncData, and the setters let code replace either one after Gson has parsed the reply.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 背景天气
 */
public class WeatherBgSyncResponse {

    @SerializedName("retCd")
    private int status;
    @SerializedName("data")
    private WeatherBgSyncData weatherBgSyncData;

    public int getStatus() {
        return status;
    }

    public WeatherBgSyncData getWeatherBgSyncData() {
        return weatherBgSyncData;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWeatherBgSyncData(WeatherBgSyncData weatherBgSyncData) {
        this.weatherBgSyncData = weatherBgSyncData;
    }
}
