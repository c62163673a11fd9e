/*
 * Declares what a city's weather page receives: a loading state, the full WeatherInfo and its
 * parts (minute, hourly, forecast, life style, air, alarms and an alarm tip), a refresh tip for a
 * city, and messages from an offset.
 */
package app.view;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.SecyMessage;
import com.bellevio.weather.db.model.WeatherInfo;

import java.util.List;

/**
 * A city's weather page, as its presenter drives it.
 */
public interface MainView {

    void showLoading();

    void showWeather(WeatherInfo weatherInfo);

    void showMinute(WeatherInfo.Minute minute);

    void showHourlyWeather(List<WeatherInfo.HourlyWeather> hourlyWeatherList);

    void showForecastWeather(List<WeatherInfo.ForecastWeather> forecastWeatherList);

    void showLifeStyles(List<WeatherInfo.LifeStyle> lifeStyleList);

    void showAir(WeatherInfo.Air air);

    void showAlarms(List<WeatherInfo.Alarm> alarms);

    void showAlarmTip(List<WeatherInfo.Alarm> alarms);

    void updateRefreshTip(int type, City city, String desc);

    void showSecyMessages(List<SecyMessage> secyMessages, int offset);
}
