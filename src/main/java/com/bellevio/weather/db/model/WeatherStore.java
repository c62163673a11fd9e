/*
 * Pairs a city ID with that city's weather data, held as a single string that the field comment
 * marks as JSON. It extends DBFlow's BaseModel and is Serializable.
 */
package com.bellevio.weather.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class WeatherStore extends BaseModel implements Serializable {
    private long cityId; //城市ID

    private String weatherInfo; //天气数据, Json

    public long getCityId() {
        return cityId;
    }

    public String getWeatherInfo() {
        return weatherInfo;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setWeatherInfo(String weatherInfo) {
        this.weatherInfo = weatherInfo;
    }
}
