/*
 * Holds the "data" block of a weather reply, made of a City and its Weather. Gson reads each one
 * from the key of the same name and leaves it null when that key is absent.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.Weather;

/**
 * 天气数据Data
 */
public class WeatherDataResponse {
    
    @SerializedName("city")
    private City city;
    @SerializedName("weather")
    private Weather weather;

    public City getCity() {
        return city;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }
}
