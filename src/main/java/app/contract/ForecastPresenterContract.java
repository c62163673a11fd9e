package app.contract;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.WeatherInfo;

import java.util.Date;
import java.util.List;

/**
 * What the forecast screen asks of its presenter.
 */
public interface ForecastPresenterContract {

    City getCity();

    void start();

    Date getWeatherDate();

    List<WeatherInfo.ForecastWeather> getForecasts();
}
