/*
 * Android started service that fetches weather for a city, optionally locating the device first.
 * The intent action either sends a given city straight to the weather request or starts a location
 * pass. VIP users are located through the Tencent SDK and others through the Wz client with a
 * five-second fallback timer; a platform LocationListener also feeds its fix through reverse
 * geocoding. Each location result overwrites the stored GPS city, saves it and calls fetchWeather,
 * which queries the API by names for GPS cities or by code otherwise. Results update the city, the
 * caches, the database and the notification, and are posted on RxBus as a WeatherEvent.
 */
package com.bellevio.weather.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.google.gson.Gson;
import com.hihonor.push.sdk.HonorPushClient;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.config.LocationConfig;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.db.model.WeatherStore;
import com.bellevio.weather.db.model.WeatherStore_Table;
import com.bellevio.weather.http.request.RequestPushToken;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;
import com.tallano.location.WzException;
import com.tallano.location.WzLocation;
import com.tallano.location.WzLocationClient;
import com.tallano.location.WzLocationClientOption;
import com.tallano.location.WzLocationListener;
import com.tallano.location.WzLocationMode;

import app.util.ApiClient;
import util.Analytics;
import util.StringUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;

import app.account.TokenManager;
import app.account.NotificationHelper;

import config.AppConfig;
import common.TempCornerConfig;
import data.WeatherRepository;

import event.WeatherEvent;

import com.hwangjr.rxbus.RxBus;

import retrofit2.Call;
import retrofit2.Response;

public class WeatherIntentService extends Service {
    /**
     * Set once a location request has started; from then on every weather response or failure
     * clears the global AppConfig.locationRequesting flag. It is never reset to false in this
     * class.
     */
    private boolean locationRequested = false;
    /**
     * True while a Wz location attempt is outstanding; fetchWeather clears it, so the five-second
     * fallback in locateWithWz only fires if no weather request has started since.
     */
    private boolean locationPending;
    /**
     * The location clients and their request options are created lazily on first use and then
     * reused for later requests.
     */
    private WzLocationClientOption wzLocationOption;
    private WzLocationClient wzLocationClient;
    private TencentLocationManager tencentLocationManager;
    private TencentLocationRequest tencentLocationRequest;
    private LocationManager systemLocationManager;
    /**
     * Receives the single fresh Tencent fix. With a fix it rewrites the stored GPS city from the
     * SDK's address fields; with null it falls back to the previously stored GPS city. Either way
     * it ends in a weather request.
     */
    private TencentLocationListener tencentLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            LogUtils.i("FWFW", error, reason);
            if (location != null) {
                String location_province = location.getProvince();
                String location_city = location.getCity();
                String location_district = location.getDistrict();
                String location_street = location.getStreet();
                Double location_lat = location.getLatitude();
                Double location_lng = location.getLongitude();
                List<TencentPoi> results = location.getPoiList();
                String poiName = null;
                // The first POI in the list names the exact spot; an empty or null list leaves
                // poiName null.
                if (CollectionUtils.isNotEmpty(results)) {
                    poiName = results.get(0).getName();
                }
                // Reuses the existing GPS city object when there is one, so the same record is
                // updated; otherwise a fresh City is filled in.
                final City city = UserCity.getGpsCity();
                City cityTemp = city != null ? city : new City();

                cityTemp.setProvince(location_province);
                cityTemp.setCity(location_city);
                cityTemp.setDistrict(location_district);
                cityTemp.setStreet(location_street);
                cityTemp.setGps(true);
                cityTemp.setLat(location_lat);
                cityTemp.setLon(location_lng);
                cityTemp.setPoiName(poiName);
                // Records the fix source as 2 for this Tencent path; the geocoder path writes 3,
                // and the Wz path writes nothing.
                PreferenceUtils.putInt(Utils.getApp(),
                        "location_type", 2
                );
                // A constraint violation on save is swallowed, so the in-memory GPS city is still
                // replaced and weather is still requested.
                try {
                    DatabaseHelper.getInstance().save(cityTemp);
                } catch (SQLiteConstraintException e) { /* ignore */ }
                UserCity.setGpsCity(cityTemp);
                fetchWeather(cityTemp);
            } else {
                // Without a fix, weather is requested for the GPS city stored earlier, which may
                // be null; fetchWeather then creates an empty GPS city.
                final City city = UserCity.getGpsCity();
                WeatherIntentService.this.fetchWeather(city);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    };

    /**
     * Handles one update from the platform LocationManager: a location goes to reverseGeocode,
     * while a null one falls back to Tencent location and logs an analytics event.
     */
    public LocationListener nativeLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                LogUtils.i("FWFW",
                        "监视地理位置变化-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                reverseGeocode(location);
            } else {
                locateWithTencent();
                Analytics.onEvent("onStartNativeLocationFail");
            }
            // 停止定位
            systemLocationManager.removeUpdates(nativeLocationListener);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Turns a raw fix into province, city, district and POI names through the platform Geocoder,
     * fills gaps by parsing the first address line, then stores the names on the GPS city and
     * requests weather. Returns the geocoder's list, or null when geocoding failed.
     */
    private List<Address> reverseGeocode(Location aLocation) {
        // The source flag is written before any lookup, so it is set even when geocoding fails.
        PreferenceUtils.putInt(Utils.getApp(), "location_type", 3);
        String province = null;
        String city = null;
        String district = null;
        String poiName = null;
        List<Address> resultAddress = null;
        if (aLocation != null) {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Asks for at most one address. Any exception is printed and leaves resultAddress
            // null, which skips all the parsing below; a null list from the geocoder throws at the
            // log call and is caught the same way.
            try {
                resultAddress = geocoder.getFromLocation(aLocation.getLatitude(),
                        aLocation.getLongitude(), 1);
                LogUtils.i("FWFW", "获取地址信息：" + resultAddress.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (CollectionUtils.isNotEmpty(resultAddress)) {
            // 一般情况下Address只有一条记录
            Address address = resultAddress.get(0);
            /**获取省份 province*/
            province = address.getAdminArea();
            /**获取城市  city*/
            city = address.getLocality();
            /**获取地区（区或县） district*/
            if (TextUtils.isEmpty(address.getSubLocality())) {
                district = address.getSubAdminArea();
            } else {
                district = address.getSubLocality();
            }
            /**获取街道*/
            if (address.getThoroughfare() == null) {
                // Thoroughfare is preferred; the feature name is used only when thoroughfare is
                // null, so an empty thoroughfare still wins.
                poiName = address.getFeatureName();
            } else {
                poiName = address.getThoroughfare();
            }
            try {
                String addressStr = resultAddress.get(0).getAddressLine(0);
                Map<String, String> maps = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    maps = splitAddress(addressStr);
                }
                if (TextUtils.isEmpty(province)) {
                    province = maps.get("province");
                }
                if (TextUtils.isEmpty(city)) {
                    city = maps.get("city");
                }
                if (TextUtils.isEmpty(district)) {
                    // The parser's country group holds the county-level part, which is used here
                    // as the district.
                    district = maps.get("country");
                }
                if (TextUtils.isEmpty(poiName)) {
                    // splitAddress writes a poiName key only for municipality addresses; for any
                    // other address this lookup leaves poiName null.
                    poiName = maps.get("poiName");
                }
                LogUtils.i("FWFW", GsonUtils.toJson(maps));
            } catch (Exception e) { /* ignore */ }
            try {
                // A non-empty second address line overrides every earlier POI choice.
                String secondLine = resultAddress.get(0).getAddressLine(1);
                if (StringUtils.isNotEmpty(secondLine)) {
                    poiName = secondLine;
                }
            } catch (Exception e) { /* ignore */ }
        }


        // The coordinates come from the raw fix, not from the geocoded address.
        Double location_lat = aLocation.getLatitude();
        Double location_lng = aLocation.getLongitude();
        final City city1 = UserCity.getGpsCity();
        City cityTemp = city1 != null ? city1 : new City();

        cityTemp.setProvince(province);
        cityTemp.setCity(city);
        cityTemp.setDistrict(district);
        // The street is cleared because this path fills only the POI name.
        cityTemp.setStreet(null);
        cityTemp.setGps(true);
        cityTemp.setLat(location_lat);
        cityTemp.setLon(location_lng);
        cityTemp.setPoiName(poiName);
        // Same sequence as the SDK listeners: save while ignoring constraint errors, make the
        // result the GPS city, then request weather.
        try {
            DatabaseHelper.getInstance().save(cityTemp);
        } catch (SQLiteConstraintException e) { /* ignore */ }
        UserCity.setGpsCity(cityTemp);
        fetchWeather(cityTemp);
        return resultAddress;
    }

    /**
     * In the Wz path, a POI name containing any of these words is replaced by the township name.
     */
    private static final String[] blockedNameKeywords = {"厕所", "火葬场", "殡仪", "殡葬", "墓地", "功德园", "公墓"};

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i("WeatherIntentService", "onHandleIntent---");
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.bellevio.farm.weather.service.action.REQUEST".equals(action)) {
                // The extra is put there by startWeatherRequest; if it is missing the result is
                // null, and fetchWeather turns that into a new empty GPS city.
                final City cityTransfer = (City) intent.getSerializableExtra(
                        "trans_data");
                refreshWeather(cityTransfer);
            } else if ("com.bellevio.farm.weather.service.action.LOC.REQUEST".equals(action)) {
                beginLocationRequest();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void beginLocationRequest() {
        // The flag is set first, so the weather callback that follows this location pass clears
        // AppConfig.locationRequesting.
        locationRequested = true;
        this.startLocation();
    }

    private void refreshWeather(City city1) {
        fetchWeather(city1);
    }

    /**
     * Substring check against blockedNameKeywords; for example, any name containing 公墓 returns
     * true. The caller checks for emptiness first, because a null name would throw.
     */
    private boolean containsBlockedKeyword(String name) {
        for (String keyword : blockedNameKeywords) {
            if (name.indexOf(keyword) > -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the stored push token to the backend together with the city code and coordinates.
     * Nothing is sent until a token has been saved under push_token, and the response is ignored.
     */
    private void registerPushToken(final City city) {

        String token = PreferenceUtils.getString(
                WeatherApplication.getContext(), "push_token",
                null);
        if (token == null) {
            return;
        }
        RequestPushToken postData = new RequestPushToken();
        postData.setCid(city.getCode());
        postData.setLatitude(String.valueOf(city.getLat()));
        postData.setLongitude(String.valueOf(city.getLon()));
        postData.setRegistrationId(token);

        // The channel is chosen by ROM vendor and left unset on other ROMs. The Honor check runs
        // last, so a device that supports Honor push is reported as Honor even if an earlier
        // branch matched.
        if (RomUtils.isHuawei()) {
            postData.setPushChannel(RequestPushToken.PushChannel.hms_android);
        } else if (RomUtils.isVivo()) {
            postData.setPushChannel(RequestPushToken.PushChannel.vivo_android);
        } else if (RomUtils.isOppo()) {
            postData.setPushChannel(RequestPushToken.PushChannel.opoo_android);
        }
        if (HonorPushClient.getInstance().checkSupportHonorPush(getApplicationContext())) {
            postData.setPushChannel(RequestPushToken.PushChannel.honor_android);
        }

        ApiClient.getInstance().getApiService().postRegPush(postData)
                .enqueue(new CustomCallback<DataResult>() {

                    @Override
                    public void onFailure(Call<DataResult> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<DataResult> call, Response<DataResult> response) {
                    }
                });
    }


    /**
     * Every path ends in this request. It clears locationPending so a pending Wz timeout cannot
     * issue a second request, makes sure a city exists, and calls the weather API asynchronously.
     * The callback merges the server's city data, updates the caches, the database and the
     * notification, and posts a WeatherEvent in every outcome.
     */
    private void fetchWeather(City city1) {
        this.locationPending = false;
        final long startTime = System.currentTimeMillis();
        // 没有城市时，先添加一个空的定位城市
        if (city1 == null) {
            // The placeholder becomes both the GPS city and the selected city and is saved before
            // the request; all its names are null, so the name-based request sends null values.
            city1 = new City();
            city1.setGps(true);
            UserCity.setGpsCity(city1);
            UserCity.setSelectCity(city1);
            DatabaseHelper.getInstance().save(city1);
        }
        LogUtils.i("WeatherIntentService", city1.isGps(), city1.getCode());
        // 定位城市按省市区名称请求，其余按城市编码请求
        Call<DataResult<WeatherInfo>> response;
        if (city1.isGps()) {
            HashMap<String, String> map = new HashMap();
            map.put("provinceName", city1.getProvince());
            map.put("cityName", city1.getCity());
            map.put("districtName", city1.getDistrict());
            response =
                    ApiClient.getInstance().getApiService().getWeatherInfo(map);
        } else {
            response =
                    ApiClient.getInstance().getApiService().getWeatherInfo(city1.getCode());
        }
        // An effectively final copy, so the anonymous callback can capture it.
        final City city = city1;
        response.enqueue(new CustomCallback<DataResult<WeatherInfo>>() {
            @Override
            public void onResponse(Call<DataResult<WeatherInfo>> call,
                                   Response<DataResult<WeatherInfo>> response) {
                super.onResponse(call, response);
                LogUtils.i("WeatherIntentService", "requestWeatherInfo cost",
                        System.currentTimeMillis() - startTime);
                // All four checks must pass. An unsuccessful HTTP status, a failed result flag, a
                // missing result or a missing city each goes to the failure-event branch.
                if (response.isSuccessful() && response.body().isSuccess() && response.body()
                        .getResult() != null && response.body().getResult().getCity() != null) {

                    City remoteCity = response.body().getResult().getCity();
                    WeatherInfo weatherInfo = response.body().getResult();


                    // Stamped with the local receipt time.
                    weatherInfo.setUpdateTime(System.currentTimeMillis());

                    // The server's code always replaces the local one, but names are filled only
                    // where the local city has none, so names from the location fix win. The
                    // district falls back first to the server's district and then to its name.
                    city.setCode(remoteCity.getCode());
                    if (StringUtils.isEmpty(city.getProvince())) {
                        city.setProvince(remoteCity.getProvince());
                    }
                    if (StringUtils.isEmpty(city.getCity())) {
                        city.setCity(remoteCity.getCity());
                    }
                    if (StringUtils.isEmpty(city.getDistrict())) {
                        city.setDistrict(remoteCity.getDistrict());
                    }
                    if (StringUtils.isEmpty(city.getDistrict())) {
                        city.setDistrict(remoteCity.getName());
                    }
                    DatabaseHelper.getInstance().save(city);
                    UserCity.updateCities();
                    weatherInfo.setCity(city);
                    // Only GPS cities refresh the permanent notification, log the
                    // temperature-corner event when that feature is enabled and weather is
                    // present, and re-register the push token with the newly set code.
                    if (city.isGps()) {
                        UserCity.setGpsCity(city);
                        NotificationHelper.showPermanentNotify(
                                WeatherApplication.getContext(), weatherInfo);
                        if (TempCornerConfig.isEnabled() && weatherInfo.getWeather() != null) {
                            Analytics.onEvent("showTempCorner");
                        }

                        registerPushToken(city);
                    }

                    // Cached before the event is posted, so a subscriber reacting to the event can
                    // already read the result from the map.
                    WeatherRepository.weatherInfoMap.put(city.getId(), weatherInfo);

                    WeatherEvent event = new WeatherEvent();
                    event.setSuccess(true);
                    event.setCityId(city.getId());
                    RxBus.get().post(event);
                    //更新缓存数据到数据库
                    try {
                        WeatherStore weatherStore = DatabaseHelper.getInstance()
                                .querySingle(WeatherStore.class,
                                        WeatherStore_Table.cityId.eq(Long.valueOf(city.getId())));
                        if (weatherStore == null) {
                            weatherStore = new WeatherStore();
                        }
                        weatherStore.setCityId(city.getId());
                        weatherStore.setWeatherInfo(
                                new Gson().toJson(weatherInfo));
                        DatabaseHelper.getInstance().save(weatherStore);
                    } catch (Exception ignored) {
                    }
                    LogUtils.i("WeatherIntentService", "request weather success ",
                            city.getId(), city.getCode(), city.getCityName());
                } else {
                    // 请求数据失败，发送失败事件
                    WeatherEvent event1 = new WeatherEvent();
                    event1.setSuccess(false);
                    event1.setCityId(city.getId());
                    RxBus.get().post(event1);
                }

                // A weather result clears the global requesting flag only once a location request
                // has started; plain city refreshes before that leave the flag alone.
                if (locationRequested) {
                    AppConfig.locationRequesting = false;
                }
            }

            @Override
            public void onFailure(Call<DataResult<WeatherInfo>> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils.i("WeatherIntentService", "onFailure", t.getMessage());
                // 请求数据失败，发送失败事件
                WeatherEvent event = new WeatherEvent();
                // A network or conversion failure posts a failure event, as an unsuccessful
                // response does.
                event.setSuccess(false);
                RxBus.get().post(event);
                event.setCityId(city.getId());

                // This mirrors the response path, so the global flag is cleared whether the
                // request succeeded or failed.
                if (locationRequested) {
                    AppConfig.locationRequesting = false;
                }
            }
        });
    }

    //请求Service
    public static void startLocationRequest(Context context) {
        // Sets the global requesting flag and then starts the service with the location action;
        // the flag is cleared in fetchWeather's callback. Exceptions from startService, such as
        // background-start limits on newer Android, are swallowed.
        try {
            AppConfig.locationRequesting = true;
            Intent weatherQuery = new Intent(context, WeatherIntentService.class);
            weatherQuery.setAction("com.bellevio.farm.weather.service.action.LOC.REQUEST");
            context.startService(weatherQuery);
        } catch (Exception e) { /* ignore */ }
    }

    /**
     * Starts the service to refresh one city's weather. The City travels as a Serializable extra
     * under trans_data, and start failures are ignored.
     */
    public static void startWeatherRequest(Context context, City city) {
        try {
            Intent weatherQuery = new Intent(context, WeatherIntentService.class);
            weatherQuery.setAction("com.bellevio.farm.weather.service.action.REQUEST");
            weatherQuery.putExtra("trans_data", city);
            context.startService(weatherQuery);
        } catch (Exception e) { /* ignore */ }
    }

    // 定位相关代码
    public void startLocation() {
        // Chooses the provider by VIP status: VIP users go to Tencent and all others to the Wz
        // client.
        LogUtils.i("WeatherIntentService", "startLocation---");
        LocationConfig.getConfig();
        if (TokenManager.getInstance().isVip()) {
            locateWithTencent();
        } else {
            locateWithWz();
        }
    }

    /**
     * Creates the Tencent manager and the request once, then asks for a single fresh fix delivered
     * to tencentLocationListener on the main looper.
     */
    private void locateWithTencent() {
        if (tencentLocationManager == null) {
            tencentLocationManager = TencentLocationManager.getInstance(this);
        }

        if (tencentLocationRequest == null) {
            tencentLocationRequest = TencentLocationRequest.create();
            tencentLocationRequest.setRequestLevel(4);
        }
        tencentLocationManager.requestSingleFreshLocation(tencentLocationRequest,
                tencentLocationListener, Looper.getMainLooper());
    }

    /**
     * Configures a one-shot, high-accuracy Wz request for position and address, arms a five-second
     * fallback, then starts locating. The option and the client are built only on the first call.
     */
    private void locateWithWz() {
        if (wzLocationOption == null) {
            wzLocationOption = new WzLocationClientOption();
            wzLocationOption.setInterval(1000);
            wzLocationOption.setNeedPosition(true);
            wzLocationOption.setNeedAddress(true);
            wzLocationOption.setOnceLocate(true);
            wzLocationOption.setLocationMode(WzLocationMode.HIGHT_ACCURACY);
        }
        if (wzLocationClient == null) {
            wzLocationClient = new WzLocationClient(getApplicationContext(), wzLocationOption);
        }
        // Set just before the timer, so the fallback runs only if no weather request has started
        // within 5000 ms.
        this.locationPending = true;
        // 定位超时后用已有的定位城市请求天气
        ThreadUtils.runOnUiThreadDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // fetchWeather clears the flag, so if a fix or an error has already
                        // triggered a request, this fallback exits.
                        if (!WeatherIntentService.this.locationPending) {
                            return;
                        }
                        City city1 = UserCity.getGpsCity();
                        WeatherIntentService.this.fetchWeather(city1);
                    }
                },
                5000L);

        // Each callback stops the client when it finishes, so only the first result or error is
        // used.
        wzLocationClient.startLocation(new WzLocationListener() {

            @Override
            public void onLocationReceived(WzLocation location) {
                if (location != null) {
                    LogUtils.i("FWFW2", "wzLocation", location.getAddress());
                    Double location_lat = location.getLatitude();
                    Double location_lng = location.getLongitude();
                    final City city1 = UserCity.getGpsCity();
                    City cityTemp = city1 != null ? city1 : new City();

                    // The street is left as it was, unlike the Tencent path, which sets it, and
                    // the geocoder path, which clears it.
                    cityTemp.setProvince(location.getProvince());
                    cityTemp.setCity(location.getCity());
                    cityTemp.setDistrict(location.getDistrict());
                    cityTemp.setGps(true);
                    cityTemp.setLat(location_lat);
                    cityTemp.setLon(location_lng);

                    String poiName = null;
                    if (location.getPlace() != null) {
                        poiName = location.getPlace().getName();
                    }
                    LogUtils.i("FWFW2", "1111111", poiName);
                    // A POI name containing a blocked word is swapped for the township name, which
                    // may itself be empty.
                    if (!TextUtils.isEmpty(poiName) && containsBlockedKeyword(poiName)) {
                        //黑名单
                        poiName = location.getTownship();
                    }

                    LogUtils.i("FWFW2", "222222222222", poiName);
                    try {
                        // If the POI is still empty, it becomes the part of the full address after
                        // the district name; for example, address 甲省乙市丙区某路1号 with district 丙区
                        // gives 某路1号. The try guards the string operations.
                        if (TextUtils.isEmpty(poiName) && location.getAddress() != null && (
                                location.getDistrict() != null)) {
                            if (location.getAddress().indexOf(location.getDistrict())
                                    > -1) {
                                poiName = location.getAddress().
                                        substring(location.getAddress().indexOf(
                                                location.getDistrict()) + location.getDistrict()
                                                .length());
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    cityTemp.setPoiName(poiName);
                    try {
                        DatabaseHelper.getInstance().save(cityTemp);
                    } catch (SQLiteConstraintException e) { /* ignore */ }
                    UserCity.setGpsCity(cityTemp);
                    WeatherIntentService.this.fetchWeather(cityTemp);
                } else {
                    final City city = UserCity.getGpsCity();
                    WeatherIntentService.this.fetchWeather(city);
                }
                wzLocationClient.stopLocation();
            }

            @Override
            public void onLocationError(WzException e) {
                // On error the previously stored GPS city is used, as with a null fix.
                LogUtils.i("FWFW", "onLocationError", e.getErrorCode(), e.getErrorMessage());
                final City city = UserCity.getGpsCity();
                WeatherIntentService.this.fetchWeather(city);

                wzLocationClient.stopLocation();
            }
        });
    }

    /**
     * 解析地址，返回省、市、区等字段
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Map<String, String> splitAddress(String address) {
        LogUtils.i("FWFW", address);
        // Named groups need API 26, hence the annotation. The pattern reads the address left to
        // right as an optional province (ending in 省 or 自治区, or one of the four municipality
        // names), a city (市, 自治州 or 区), a county-level part (县, 市, 区, 镇 or 局), a town (区 or 镇),
        // and the rest as village. For example, 浙江省杭州市西湖区某路1号 gives province 浙江省, city 杭州市 and
        // country 西湖区.
        String regex = "((?<province>[^省]+省|.+自治区)|上海市|北京市|天津市|重庆市)?"
                + "(?<city>[^市]+市|.+自治州|.+区)?(?<country>[^县]+县|.+市|.+区|.+镇|.+局)?"
                + "(?<town>[^区]+区|.+镇)?(?<village>.*)";
        Matcher m = Pattern.compile(regex).matcher(address);
        String province = null, poiName = null;
        Map<String, String> row = new LinkedHashMap<String, String>();
        // Every group is optional and village is .*, so find() succeeds even on text with no
        // recognisable parts; the groups are then null.
        if (m.find()) {
            String municipality = "(上海市|北京市|天津市|重庆市)";
            Pattern municipalityPattern = Pattern.compile(municipality);
            Matcher municipalityMatcher = municipalityPattern.matcher(address);
            // A municipality name found anywhere in the address overrides the province group.
            province = municipalityMatcher.find() ? municipalityMatcher.group(1)
                    : m.group("province");
            // Absent groups are stored as empty strings.
            row.put("province", province == null ? "" : province.trim());
            // 判断省份是否为直辖市
            Matcher provinceMatcher = municipalityPattern.matcher(province);

            String cityTemp = m.group("city");
            row.put("city", cityTemp == null ? "" : cityTemp.trim());
            // For a municipality, the city group actually holds the district, so it is stored as
            // country and the county-level group becomes poiName. For example, 北京市朝阳区某路1号 yields
            // province 北京市, city and country 朝阳区, and an empty poiName.
            if (provinceMatcher.find() && cityTemp != null) {
                row.put("country", cityTemp);
                cityTemp = m.group("country");
                poiName = cityTemp != null ? cityTemp : "";
                row.put("poiName", poiName);
            } else {
                // Otherwise country holds the county-level group or an empty string, and no
                // poiName key is written.
                cityTemp = m.group("country");
                poiName = cityTemp != null ? cityTemp : "";
                row.put("country", poiName);
            }
        }
        return row;
    }
}
