/*
 * Declares the day detail presenter's read access to one day's forecast, life style, current
 * weather, hourly list and city, plus init, feedback and relocation.
 */
package app.contract;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.WeatherInfo;

import java.util.List;

/**
 * What the day detail screen asks of its presenter.
 */
public interface WeatherContract {

    WeatherInfo.ForecastWeather getForecast();

    WeatherInfo.LifeStyle getLifeStyle();

    WeatherInfo.Weather getWeather();

    List<WeatherInfo.HourlyWeather> getHourlyWeathers();

    City getCity();

    void init();

    void openFeedback();

    void relocate();
}
