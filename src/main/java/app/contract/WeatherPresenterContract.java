package app.contract;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.WeatherInfo;

import java.util.List;

/**
 * What the weather warning screen asks of its presenter.
 */
public interface WeatherPresenterContract {

    City getCity();

    void start();

    String getCityCode();

    List<WeatherInfo.Alarm> getAlarms();

    void loadWeather();
}
