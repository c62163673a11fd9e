/*
 * Runs one city's weather page inside a fragment. initialize picks the city from the fragment's
 * "trans_data" argument or the first user city, creates the message handler, then renders cached
 * WeatherInfo from WeatherRepository and fetches SecyMessage items. Without a cache it asks
 * WeatherIntentService for a location update for a GPS city or a weather request for any other
 * city, and onStart does the same once the cache is over 60 seconds old. A chain of delayed
 * handler messages steps the refresh tip through its states. The open methods start Activities
 * with the city's data and log analytics; most members read city, so initialize must run first.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.SecyMessage;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.model.AqiTransModel;
import com.bellevio.weather.mvp.ui.activity.AlarmActivity;
import com.bellevio.weather.mvp.ui.activity.AqiActivity;
import com.bellevio.weather.mvp.ui.activity.BigFontSettingActivity;
import com.bellevio.weather.mvp.ui.activity.ForecastActivity;
import com.bellevio.weather.mvp.ui.activity.WeatherDetailNewActivity;
import com.bellevio.weather.mvp.ui.activity.WeatherFeedbackActivity;
import com.bellevio.weather.mvp.ui.activity.WebViewActivity;
import com.bellevio.weather.service.WeatherIntentService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.util.ApiClient;
import util.Analytics;
import app.util.ListUtils;
import data.WeatherRepository;
import app.weather.text.PreferenceUtils;
import app.maincontract.MainPresenter;
import app.view.MainView;

public class WeatherPagePresenter implements MainPresenter {

    /**
     * Its arguments supply the city in resolveCity.
     */
    private Fragment fragment;

    private Context context = null;

    private City city;

    /**
     * This and the fields below are copied from cached WeatherInfo by loadWeatherInfo; the lists
     * start empty until then.
     */
    private WeatherInfo.Weather weather;

    private WeatherInfo.Minute minute;

    private WeatherInfo.Air air;

    private List<WeatherInfo.HourlyWeather> hourlyWeathers = new ArrayList<>();

    private List<WeatherInfo.ForecastWeather> forecastWeathers = new ArrayList<>();

    private List<WeatherInfo.LifeStyle> lifeStyles = new ArrayList<>();

    private List<WeatherInfo.Alarm> alarms = new ArrayList<>();

    private MainView view = null;

    private boolean pendingRefresh = false;

    /**
     * Created in initialize and cleared in onDestroy; while null, sendMessageDelayed and
     * cancelMessage do nothing.
     */
    private Handler handler;

    private List<SecyMessage> secyMessages;

    private Call<DataResult<List<SecyMessage>>> secyMessagesCall;

    /**
     * Start index passed to showSecyMessages: reset to 0 on each fetch and raised by 2 for each
     * message 261.
     */
    private int messageOffset = 0;

    public WeatherPagePresenter(Fragment fragment, Context context, MainView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.fragment = fragment;
        this.context = context;
        this.view = view;
    }


    /**
     * 获取城市参数
     */
    private void resolveCity() {
        // An argument city wins; otherwise the first user city is used, and city stays null if the
        // user has none.
        if (fragment.getArguments() != null) {
            city = (City) fragment.getArguments().getSerializable("trans_data");
        }

        if (city == null && ListUtils.isNotEmpty(UserCity.getCities())) {
            city = UserCity.getCities().get(0);
        }
    }

    public long getCityId() {
        // 0 stands for no resolved city.
        return city == null ? 0 : city.getId();
    }

    public WeatherInfo.Air getAir() {
        return air;
    }

    public List<WeatherInfo.ForecastWeather> getForecastWeathers() {
        return forecastWeathers;
    }

    public WeatherInfo.Weather getWeather() {
        return weather;
    }

    void createHandler() {
        // The no-argument Handler binds to the looper of the thread that calls createHandler, so
        // that thread must have one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 257:
                        if (view != null) {
                            view.showAlarmTip(alarms);
                        }
                        break;
                    // Sending 258 starts a chain: the tip takes state 260, then 259 runs after 1 s
                    // and sets state 257 with the text, then 260 runs after another 1 s and sets
                    // state 256, about two seconds in all.
                    case 258:
                        if (view != null) {
                            view.updateRefreshTip(260, city, "");
                        }
                        WeatherPagePresenter.this.sendMessageDelayed(259, 1000);
                        break;
                    case 261:
                        if (view != null) {
                            // Each 261 message moves the shown window two messages forward.
                            messageOffset += 2;
                            view.showSecyMessages(secyMessages, messageOffset);
                        }
                        break;
                    case 259:
                        if (view != null) {
                            view.updateRefreshTip(257, city, "更新成功！1分钟前发布");
                        }
                        WeatherPagePresenter.this.sendMessageDelayed(260, 1000);
                        break;
                    case 260:
                        if (view != null) {
                            view.updateRefreshTip(256, city, "");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void openAlarm() {
        if (city == null || context == null) {
            return;
        }
        if (city != null) {
            // For a GPS city the field itself is replaced by the stored GPS city, so later calls
            // use it too.
            if (city.isGps()) {
                city = UserCity.getGpsCity();
            }
            AlarmActivity.launch(context, city);
            Analytics.onEvent("launchAlarmFromMain");
        }
    }

    public void openAqi() {
        if (city != null && context != null) {
            Intent intent = new Intent(context, AqiActivity.class);
            AqiTransModel aqiTransModel = new AqiTransModel();
            aqiTransModel.setCityCode(city.getCode());
            aqiTransModel.setCityName(city.getCityName());
            aqiTransModel.setLat(city.getLat());
            aqiTransModel.setLon(city.getLon());
            aqiTransModel.setGps(city.isGps());
            // The Aqi screen gets code, name, coordinates and the GPS flag in one serializable
            // extra.
            intent.putExtra("trans_model", aqiTransModel);
            context.startActivity(intent);
            HashMap<String, String> values = new HashMap();
            if (city != null) {
                values.put("cid", city.getCode());
            }
            Analytics.onEvent("launchAqiFromMain", values);
        }
    }

    public void openBigFontSettings() {
        if (context == null)return;
        Intent intent = new Intent(context, BigFontSettingActivity.class);
        context.startActivity(intent);
    }

    public void openForecast(Date date) {
        if (city != null && context != null) {
            Intent intent = new Intent(context, ForecastActivity.class);
            intent.putExtra("cid", city.getCode());
            // The date is sent as text in the year-month-day pattern together with the city code.
            intent.putExtra("weatherDate", com.blankj.utilcode.util.TimeUtils.date2String(date, "yyyy-MM-dd"));
            context.startActivity(intent);
            HashMap<String, String> values = new HashMap();
            if (city != null) {
                values.put("cid", city.getCode());
            }
            Analytics.onEvent("launchForecastFromMain", values);
        }

    }

    public void openWeatherMap(String mapType) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // A latitude that is null, zero or negative uses the fixed coordinates of the else branch;
        // mapType is the layer in both.
        if (city.getLat() != null && city.getLat() > 0) {
            intent.putExtra("intent_uri", "https://map.qweather.com/index.html?lat=" + city.getLat() + "&lon=" + city.getLon() + "&level=6&layer=" + mapType);

        } else {
            intent.putExtra("intent_uri", "https://map.qweather.com/index.html?lat=39.904&lon=116.407&level=6&layer=" + mapType);
        }

        intent.putExtra("intent_web_type", 7);
        context.startActivity(intent);

    }

    public void openWeatherDetail() {
        if (city != null && context != null) {
            Intent intent = new Intent(context, WeatherDetailNewActivity.class);
            intent.putExtra("cityId", city.getId());
            context.startActivity(intent);

        }
    }

    public void onResume() {
    }

    public void refreshWeather() {
        if (city.isGps()) {
            // 刷新本地位置
            WeatherIntentService.startLocationRequest(context);


        } else {
            WeatherIntentService.startWeatherRequest(context, city);
        }
    }



    public List<WeatherInfo.HourlyWeather> getHourlyWeathers() {
        return hourlyWeathers;
    }

    /**
     * Removes every pending message with that what code.
     */
    public void cancelMessage(int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public void loadMoreMessages() {
        if (ListUtils.isNotEmpty(secyMessages) && messageOffset < secyMessages.size() - 2) {
            secyMessages.size();
        }
    }

    public void fetchSecyMessages() {
        // A GPS city fetches messages without a code; any other city fetches by its code.
        if (city.isGps()) {
            secyMessagesCall = ApiClient.getInstance().getApiService().getSecyMessages();
        } else {
            secyMessagesCall = ApiClient.getInstance().getApiService().getSecyMessagesByCid(city.getCode());
        }

        secyMessagesCall.enqueue(new CustomCallback<DataResult<List<SecyMessage>>>() {
            @Override
            public void onResponse(Call<DataResult<List<SecyMessage>>> call, Response<DataResult<List<SecyMessage>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // Deleted ids are kept as one comma-separated preference; a message whose id
                    // is in that list is dropped, so stored "12,40" removes messages 12 and 40 and
                    // keeps 7.
                    String deleteIds = PreferenceUtils.getString(context, "secy_msg_delete_ids", "");
                    List<String> deleteIdList = Arrays.asList(deleteIds.split(","));
                    List<SecyMessage> secyMessageList = new ArrayList<>();

                    List<SecyMessage> messages = response.body().getResult();
                    for (SecyMessage message: messages) {
                        if (!deleteIdList.contains(String.valueOf(message.getId()))) {
                            secyMessageList.add(message);
                        }
                    }
                    secyMessages = secyMessageList;
                    // The list was replaced, so the window starts again at its first message.
                    messageOffset = 0;
                    view.showSecyMessages(secyMessages, messageOffset);
                }
            }

            @Override
            public void onFailure(Call<DataResult<List<SecyMessage>>> call, Throwable t) {
                // On failure the earlier messages and offset stay as they were.
                super.onFailure(call, t);
            }
        });
    }


    public void sendMessageDelayed(int what, long delayMs) {
        if (handler != null) {
            // Cancelling first keeps at most one pending message per code, so a re-send restarts
            // the delay instead of queuing a second one.
            cancelMessage(what);
            handler.sendEmptyMessageDelayed(what, delayMs);
        }

    }


    /**
     * Each field is replaced by what the cached info holds; initialize calls this only after
     * seeing that the cache is non-null.
     */
    public void loadWeatherInfo() {
        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
        weather = weatherInfo.getWeather();
        minute = weatherInfo.getMinute();
        hourlyWeathers = weatherInfo.getHourlyWeatherList();
        forecastWeathers = weatherInfo.getForecastWeatherList();
        lifeStyles = weatherInfo.getLifeStyleList();
        air = weatherInfo.getAir();
        alarms = weatherInfo.getAlarmList();
    }

    public City getCity() {
        return city;
    }

    public void setSecyMessages(List<SecyMessage> secyMessages) {
        this.secyMessages = secyMessages;
    }

    @Override
    public void initialize() {
        // The city must be resolved first because every later step uses its id, and the handler
        // must exist before any message is sent.
        resolveCity();

        createHandler();

        view.showLoading();

        long start = System.currentTimeMillis();
        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
        if (weatherInfo != null) {
            loadWeatherInfo();
            view.showWeather(weatherInfo);
            view.showMinute(weatherInfo.getMinute());
            view.showHourlyWeather(weatherInfo.getHourlyWeatherList());
            view.showForecastWeather(weatherInfo.getForecastWeatherList());
            view.showLifeStyles(weatherInfo.getLifeStyleList());
            view.showAir(weatherInfo.getAir());
            view.showAlarms(weatherInfo.getAlarmList());
            // Messages are fetched only when cached weather was shown.
            fetchSecyMessages();
        } else {
            if (city.isGps()) {
                WeatherIntentService.startLocationRequest(context);
            } else {
                WeatherIntentService.startWeatherRequest(context, city);
            }
        }


        // Elapsed milliseconds of initialize, written to the log.
        long diffTime = System.currentTimeMillis() - start;

        com.blankj.utilcode.util.LogUtils.i("FWFW", "WEATHER initialized", diffTime);
    }


    public void onDestroy() {
        if (handler != null) {
            // The null token removes all callbacks and messages, so no delayed tip step runs after
            // destroy.
            handler.removeCallbacksAndMessages(null);
        }


    }

    public void onStart() {
        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
        if (weatherInfo != null) {
            // Seconds since the cache was updated, cut down by integer division: 90 000 ms gives
            // 90 and triggers a request, while 60 999 ms gives 60 and does not.
            long diff = (System.currentTimeMillis() - weatherInfo.getUpdateTime())  / 1000;
            if (diff > 60) {
                if (city.isGps()) {
                    WeatherIntentService.startLocationRequest(context);
                } else {
                    WeatherIntentService.startWeatherRequest(context, city);
                }
            }
        }

    }

    public void onStop() {
    }

    public WeatherInfo getWeatherInfo() {
        // A fresh repository read, unlike the fields that loadWeatherInfo copied.
        return WeatherRepository.getWeatherInfo(city.getId());
    }

    public List<WeatherInfo.Alarm> getAlarms() {
        return alarms;
    }

    public void openFeedback() {
        if (city != null && context != null) {
            Intent intent = new Intent(context, WeatherFeedbackActivity.class);
            // These are the "cityId" and "from" extras that WeatherFeedbackPresenter reads; "main"
            // means no task is reported after a submit.
            intent.putExtra("cityId", city.getId());
            intent.putExtra("from", "main");
            context.startActivity(intent);
            HashMap<String, String> values = new HashMap();
            if (city != null) {
                values.put("cid", city.getCode());
            }
            values.put("from", "main");
            Analytics.onEvent("launchWeatherFeedbackFromMain", values);
        }
    }
}
