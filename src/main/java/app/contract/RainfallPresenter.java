package app.contract;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.WeatherInfo;

/**
 * What the rainfall screen asks of its presenter.
 */
public interface RainfallPresenter {

    City getCity();

    /**
     * The coordinates are boxed Doubles, so null is a possible argument.
     */
    void requestWeather(String name, Double latitude, Double longitude);

    void initData();

    void onBackPressed();

    WeatherInfo getWeatherInfo2();
}
