/*
 * Supplies weather and minute-level rainfall data to a home weather view. initData first loads the
 * GPS city and its stored weather from the repository. It fills a rainfall model from the minute
 * forecast, or starts a location request through the weather intent service when none is stored,
 * and only then lets the view build. requestWeather separately asks the API for weather at a
 * latitude and longitude and hands the returned city and weather to the view. A back press opens
 * the main activity only when ActivityUtils.needsBackHome is true and UserCity.hasCity reports a
 * city.
 */
package app.presenter;

import android.content.Context;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.http.request.RequestLocation;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.model.RainfallModel;
import com.bellevio.weather.mvp.ui.activity.MainActivity;
import com.bellevio.weather.service.WeatherIntentService;

import app.contract.RainfallPresenter;
import data.WeatherRepository;
import app.util.ActivityUtils;
import app.util.ApiClient;
import app.view.WeatherHomeView;

import retrofit2.Call;
import retrofit2.Response;

public class RainfallPresenterImpl implements RainfallPresenter {
    private WeatherHomeView view = null;
    private City gpsCity = null;
    private WeatherInfo weatherInfo;
    private RainfallModel minuteRainfall;
    private Context context = null;
    private RainfallModel rainfallModel;


    public RainfallPresenterImpl(Context context, WeatherHomeView view) {
        if (view == null)
            throw new IllegalArgumentException("Constructor's parameters must not be Null");

        this.context = context;
        this.view = view;
    }

    @Override
    public City getCity() {
        return gpsCity;
    }

    @Override
    public void requestWeather(String name, Double latitude, Double longitude) {
        RequestLocation requestLocation = new RequestLocation();
        requestLocation.setLat(latitude);
        requestLocation.setLon(longitude);
        requestLocation.setType(1);
        ApiClient.getInstance()
                .getApiService()
                .getWeatherInfo(requestLocation)
                .enqueue(new CustomCallback<DataResult<WeatherInfo>>() {
                    @Override
                    public void onFailure(Call<DataResult<WeatherInfo>> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(Call<DataResult<WeatherInfo>> call, Response<DataResult<WeatherInfo>> response) {
                        super.onResponse(call, response);
                        // Only a successful HTTP response whose body also reports success updates
                        // state. A failure just runs the base callback.
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            City city = response.body().getResult().getCity();
                            // The city's name is copied into its district before the city goes to
                            // the view.
                            city.setDistrict(city.getName());
                            // Replacing weatherInfo makes getWeatherInfo2 return the latest
                            // fetched result instead of the stored one.
                            weatherInfo = response.body().getResult();
                            view.onWeatherLoaded(city, response.body().getResult());
                        }
                    }
                });
    }

    private void loadGpsWeather() {
        // gpsCity must be non-null here, because its id is read on the next step.
        this.gpsCity = UserCity.getGpsCity();
        minuteRainfall = new RainfallModel();
        // 加载GPS模块
        weatherInfo = WeatherRepository.getWeatherInfo(gpsCity.getId());
        // Missing weather and missing minute data both start a new location request and leave
        // minuteRainfall with no values set.
        if (weatherInfo == null || weatherInfo.getMinute() == null) {
            // 重新请求网络
            WeatherIntentService.startLocationRequest(context);
        } else {
            // The summary, the has-water flag and the rainfall list all come from the same minute
            // forecast.
            minuteRainfall.setRainTips(weatherInfo.getMinute().getSummary());
            minuteRainfall.setShowFlag(weatherInfo.getMinute().isHasWater());
            minuteRainfall.setRainfallList(weatherInfo.getMinute().getRainfallList());
        }
        // rainfallModel is created only once and kept across repeated initData calls.
        if (rainfallModel == null) {
            rainfallModel = new RainfallModel();
        }
    }


    @Override
    public void initData() {
        loadGpsWeather();
        view.initView();
    }

    @Override
    public void onBackPressed() {
        if (ActivityUtils.needsBackHome(context)) {
            if (UserCity.hasCity()) {
                MainActivity.start(context);
            }
        }
    }

    @Override
    public WeatherInfo getWeatherInfo2() {
        return weatherInfo;
    }
}
