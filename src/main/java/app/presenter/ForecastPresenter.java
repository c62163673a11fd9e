/*
 * Loads the stored forecast for one city and date for a forecast screen. start resolves the city
 * from the "cid" extra via a database lookup, falling back to the GPS city, parses an optional
 * "weatherDate" extra (yyyy-MM-dd, default now), reads the stored weather, then lets the view
 * build itself. When no stored forecast exists it starts a background weather or location request
 * instead and logs an analytics event.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.TimeUtils;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.City_Table;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.service.WeatherIntentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.Analytics;
import app.util.ListUtils;
import util.StringUtils;
import app.weather.text.DatabaseHelper;
import data.WeatherRepository;
import app.contract.ForecastPresenterContract;
import app.view.ForecastView;

public class ForecastPresenter implements ForecastPresenterContract {
    private Context context = null;
    private ForecastView view = null;
    private City city = null;
    private Date weatherDate = null;
    private List<WeatherInfo.ForecastWeather> forecasts = new ArrayList<>();
    /**
     * Taken from the same stored weather record as forecasts; it stays null until loadWeather
     * finds one.
     */
    private WeatherInfo.FortySummary fortySummary;

    public ForecastPresenter(Context context, ForecastView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
    }

    private void loadCityAndDate() {
        Intent intent = ((Activity) context).getIntent();

        String cityCode = intent.getStringExtra("cid");
        city = DatabaseHelper.getInstance().queryFirst(City.class, City_Table.code.eq(cityCode));
        if (city == null) {
            city = UserCity.getGpsCity();
        }
        // With no city found, weatherDate stays null and nothing is loaded; initViews still runs
        // afterwards.
        if (city == null) {
            return;
        }

        String weatherDateString = intent.getStringExtra("weatherDate");
        if (StringUtils.isNotEmpty(weatherDateString)) {
            weatherDate = TimeUtils.string2Date(weatherDateString, "yyyy-MM-dd");
        } else {
            weatherDate = new Date();
        }

        loadWeather();
        // Right after a background request was started the list is still empty, because
        // loadWeather does not refill it from that request.
        if (ListUtils.isEmpty(forecasts)) {
            Analytics.onEvent("forecastNoForecastWeathersData");
        }
    }

    @Override
    public City getCity() {
        return city;
    }

    @Override
    public void start() {
        loadCityAndDate();

        view.initViews();
    }

    @Override
    public Date getWeatherDate() {
        return weatherDate;
    }

    /**
     * Requires city to be non-null. A stored record replaces forecasts in place; otherwise
     * forecasts keeps its content and a refresh starts: a location request for a GPS city, a
     * weather request for any other.
     */
    public void loadWeather() {
        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
        if (weatherInfo != null && weatherInfo.getForecastWeatherList() != null) {
            forecasts.clear();
            forecasts.addAll(weatherInfo.getForecastWeatherList());

            this.fortySummary = weatherInfo.getFortySummary();
        } else {
            if (city.isGps()) {
                WeatherIntentService.startLocationRequest(context);
            } else {
                WeatherIntentService.startWeatherRequest(context, city);
            }
        }
    }

    @Override
    public List<WeatherInfo.ForecastWeather> getForecasts() {
        return forecasts;
    }
}
