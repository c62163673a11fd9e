/*
 * Loads a city's stored weather for a detail screen. init reads the city id from the activity's
 * intent, looks the city up in the database, and then pulls its cached WeatherInfo. It splits that
 * into current weather, the "comf" lifestyle entry, today's forecast and the hourly list, and only
 * then calls view.initAndLoad, which can read the results through the getters. With no cached info
 * it asks WeatherIntentService for fresh data instead: a location request for a GPS city,
 * otherwise a weather request for that city. relocate and openFeedback act on the same context and
 * city.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.City_Table;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.db.model.WeatherInfo.ForecastWeather;
import com.bellevio.weather.db.model.WeatherInfo.HourlyWeather;
import com.bellevio.weather.db.model.WeatherInfo.LifeStyle;
import com.bellevio.weather.db.model.WeatherInfo.Weather;
import com.bellevio.weather.mvp.ui.activity.WeatherFeedbackActivity;
import com.bellevio.weather.service.WeatherIntentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.contract.WeatherContract;
import data.WeatherRepository;
import app.util.DateUtils;
import app.view.WeatherView;
import app.weather.text.DatabaseHelper;

public class WeatherPresenter implements WeatherContract {

    /**
     * Used as an Activity in loadCity and as the starting point for services and the feedback
     * screen.
     */
    private Context context = null;
    private WeatherView view = null;

    /**
     * Stays null if the intent's id matches no stored city; all weather fields then stay at their
     * defaults.
     */
    private City city = null;
    private Weather weather = null;
    private LifeStyle lifeStyle;
    private ForecastWeather forecast;
    private List<HourlyWeather> hourlyWeathers = new ArrayList<>();

    /**
     * Only the view is checked here; the context must be an Activity for init to work.
     */
    public WeatherPresenter(Context context, WeatherView view) {
        if (view != null) {
            this.context = context;
            this.view = view;
        } else {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
    }

    @Override
    public ForecastWeather getForecast() {
        return forecast;
    }

    @Override
    public LifeStyle getLifeStyle() {
        return lifeStyle;
    }

    @Override
    public Weather getWeather() {
        return weather;
    }

    @Override
    public List<HourlyWeather> getHourlyWeathers() {
        return hourlyWeathers;
    }

    @Override
    public City getCity() {
        return city;
    }

    @Override
    public void init() {
        loadCity();
        view.initAndLoad();
    }

    private void loadCity() {
        // A missing extra yields id 0, which is then looked up like any other id.
        long cityId = ((Activity)context).getIntent().getLongExtra("cityId", 0);
        city = DatabaseHelper.getInstance().querySingle(City.class,
                City_Table.id.eq(Long.valueOf(cityId)));
        if (city == null) {
            return;
        }

        // Weather is loaded only once a city has been found.
        loadWeatherInfo();
    }

    public void loadWeatherInfo() {
        // Requires city to be set, so a caller outside init must call this only after loadCity has
        // found a city.
        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
        if (weatherInfo != null) {
            weather = weatherInfo.getWeather();
            if (weatherInfo.getLifeStyleList() != null) {
                for (LifeStyle lstl : weatherInfo.getLifeStyleList()) {
                    // Takes the first entry of type "comf". If there is none, lifeStyle keeps its
                    // earlier value, which is null on the first load.
                    if ("comf".equals(lstl.getType())) {
                        lifeStyle = lstl;
                        break;
                    }
                }
            }
            if (weatherInfo.getForecastWeatherList() != null) {
                for (ForecastWeather dayWeather : weatherInfo.getForecastWeatherList()) {
                    // Takes the first forecast dated the same day as now. For example, a list for
                    // today, tomorrow and the day after yields today's entry.
                    if (DateUtils.isSameDay(dayWeather.getDate(), new Date())) {
                        forecast = dayWeather;
                        break;
                    }
                }
            }
            // Replaced with the stored list as it is, so getHourlyWeathers can return null if
            // WeatherInfo has none.
            hourlyWeathers = weatherInfo.getHourlyWeatherList();
        } else {
            // With no cached info the weather fields are left untouched. A GPS city triggers a
            // location request, and other cities a weather request.
            if (city.isGps()) {
                WeatherIntentService.startLocationRequest(context);
            } else {
                WeatherIntentService.startWeatherRequest(context, city);
            }
        }
    }

    @Override
    public void relocate() {
        // Always asks for a new location, whatever city is shown.
        WeatherIntentService.startLocationRequest(context);
    }

    @Override
    public void openFeedback() {
        // Does nothing until a city has been loaded.
        if (city == null || context == null)
            return;

        Intent intent = new Intent(context, WeatherFeedbackActivity.class);
        // The feedback screen receives the same "cityId" extra key that loadCity reads, plus a
        // "from" tag naming this screen.
        intent.putExtra("cityId", city.getId());
        intent.putExtra("from", "weather_detail");
        context.startActivity(intent);
    }
}
