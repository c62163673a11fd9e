/*
 * Holds the "data" block of a background weather reply: a city, its current weather, a list of
 * daily forecasts and a list of hourly entries. Gson fills each field from the JSON key in its
 * annotation. The Java names differ from those keys, so a field can be renamed without changing
 * parsing as long as its annotation stays.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.ForecastWeather;
import com.bellevio.weather.db.model.HourlyWeather;
import com.bellevio.weather.db.model.Weather;

import java.util.List;

/**
 * 背景天气数据
 */
public class WeatherBgSyncData {

    @SerializedName("city")
    private City city;
    /**
     * Read from the key "forecasts"; stays null, not empty, when that key is absent.
     */
    @SerializedName("forecasts")
    private List<ForecastWeather> forecastWeatherList;
    @SerializedName("hours")
    private List<HourlyWeather> hourlyWeatherList;
    @SerializedName("weather")
    private Weather weather;

    public City getCity() {
        return city;
    }

    public List<ForecastWeather> getForecastWeatherList() {
        return forecastWeatherList;
    }

    public List<HourlyWeather> getHourlyWeatherList() {
        return hourlyWeatherList;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setForecastWeatherList(List<ForecastWeather> forecastWeatherList) {
        this.forecastWeatherList = forecastWeatherList;
    }

    public void setHourlyWeatherList(List<HourlyWeather> hourlyWeatherList) {
        this.hourlyWeatherList = hourlyWeatherList;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }
}
