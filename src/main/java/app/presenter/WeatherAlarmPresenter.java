/*
 * Supplies a weather-alarm screen with the stored alarm list for one city. start reads "cid" and a
 * serialized "city" extra from the Activity's Intent, preferring the serialized City and looking
 * the code up in the database only when that is absent. It then loads stored weather and lets the
 * view build itself. If no stored alarm list exists it starts a background location or weather
 * request instead.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.City_Table;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.service.WeatherIntentService;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;
import app.weather.text.DatabaseHelper;
import data.WeatherRepository;
import app.contract.WeatherPresenterContract;
import app.view.AlarmView;

public class WeatherAlarmPresenter implements WeatherPresenterContract {
    private Context context = null;
    private AlarmView view = null;
    private City city = null;
    /**
     * Read from the Intent independently of city; getCityCode returns this raw extra, or null when
     * it is absent.
     */
    private String cityCode = null;
    private List<WeatherInfo.Alarm> alarms = new ArrayList<>();

    public WeatherAlarmPresenter(Context context, AlarmView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
    }

    private void loadCityFromIntent() {
        Intent intent = ((Activity) context).getIntent();

        cityCode = intent.getStringExtra("cid");
        city = (City) intent.getSerializableExtra("city");
        if (city == null && StringUtils.isNotEmpty(cityCode)) {
            city = DatabaseHelper.getInstance().queryFirst(City.class, City_Table.code.eq(cityCode));
        }
        // With no City, alarms stays empty and only initViews runs.
        if (city == null) {
            return;
        }

        loadWeather();
    }

    @Override
    public City getCity() {
        return city;
    }

    @Override
    public void start() {
        loadCityFromIntent();

        view.initViews();
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }

    @Override
    public List<WeatherInfo.Alarm> getAlarms() {
        return alarms;
    }

    @Override
    public void loadWeather() {
        // Requires a non-null city; as a public method it can be called again later to refill
        // alarms in place.
        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
        if (weatherInfo != null && weatherInfo.getAlarmList() != null) {
            alarms.clear();
            alarms.addAll(weatherInfo.getAlarmList());
        } else {
            // Falls back to a background refresh and leaves alarms unchanged; a GPS city gets a
            // location request, others a weather request for that city.
            if (city.isGps()) {
                WeatherIntentService.startLocationRequest(context);
            } else {
                WeatherIntentService.startWeatherRequest(context, city);
            }
        }
    }
}
