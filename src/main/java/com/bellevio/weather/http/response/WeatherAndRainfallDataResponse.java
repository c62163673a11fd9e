/*
 * Holds the "data" block of a reply that combines a city, its current weather and a list of
 * rainfall entries. Gson maps each one from the JSON key named on its field, and each has a setter
 * so it can be replaced after parsing.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.Rainfall;
import com.bellevio.weather.db.model.Weather;

import java.util.List;

/**
 * 城市和天气信息
 */
public class WeatherAndRainfallDataResponse {

    @SerializedName("city")
    private City city;
    @SerializedName("rainfall")
    private List<Rainfall> rainfalls;
    @SerializedName("weather")
    private Weather weather;

    public City getCity() {
        return city;
    }

    public List<Rainfall> getRainfalls() {
        return rainfalls;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setRainfalls(List<Rainfall> rainfalls) {
        this.rainfalls = rainfalls;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }
}
