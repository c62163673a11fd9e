/*
 * Inner "data" body of the hourly weather reply; its "hours" array is read into a list of
 * HourlyWeather.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.HourlyWeather;

import java.util.List;

public class HourlyWeatherDataResponse {

    @SerializedName("hours")
    private List<HourlyWeather> hourlyWeathers;

    public List<HourlyWeather> getHourlyWeathers() {
        return hourlyWeathers;
    }
}
