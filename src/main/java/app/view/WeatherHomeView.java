package app.view;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.WeatherInfo;

/**
 * The rainfall screen as its presenter drives it.
 */
public interface WeatherHomeView {

    void initView();

    void onWeatherLoaded(City city, WeatherInfo weatherInfo);
}
