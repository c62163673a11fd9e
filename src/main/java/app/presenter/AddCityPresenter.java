/*
 * Drives the add-city screen. onCreate reads three launch flags from the activity's intent and
 * builds a hot-city list and a full city list from string-array resources, then asks the view to
 * set itself up. A picked city goes through onCitySelected, which stores it and then either opens
 * the main screen and finishes, returns it to the caller as an activity result, or just opens the
 * main screen. searchCities queries the remote city API, and every failure path falls back to
 * view.filterCities with the same text. The context must be an AddCityActivity, because initData
 * casts it.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDAbstractLocationListener;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.City_Table;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.activity.AddCityActivity;
import com.bellevio.weather.mvp.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.ApiClient;
import util.Analytics;
import app.weather.text.DatabaseHelper;
import contract.AddCityContract;
import retrofit2.Call;
import retrofit2.Response;
import ui.AddCityUi;

public class AddCityPresenter implements AddCityContract {

    private Context context = null;
    private AddCityUi view = null;

    private BDAbstractLocationListener locationListener;

    /**
     * Filled once by initData and handed to the view as-is by getHotCities and getAllCities.
     */
    private List<City> hotCities = new ArrayList<City>();
    private List<City> allCities = new ArrayList<City>();

    /**
     * Set from the launch intent; when true (and firstAdd is false), a selection is returned to
     * the caller through setResult instead of opening the main screen.
     */
    private boolean forResult;

    /**
     * Set from the launch intent; checked before forResult in onCitySelected, so it wins when both
     * flags are set.
     */
    private boolean firstAdd;

    private boolean voiceChangeCity;

    /**
     * Only the view is checked; a null context is tolerated here, and setResult and
     * addCityAndFinish then return without doing anything.
     */
    public AddCityPresenter(Context context, AddCityUi view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
    }

    private void initData() {
        // The cast means this presenter only works when its context is an AddCityActivity.
        Intent intent = ((AddCityActivity) context).getIntent();
        if (intent != null) {
            forResult = intent.getBooleanExtra("forResult", false);
            firstAdd = intent.getBooleanExtra("firstAdd", false);
            voiceChangeCity = intent.getBooleanExtra("voiceChangeCity", false);
        }
        String[] citys = context.getResources().getStringArray(R.array.city_hot);
        for (int i = 0, n = citys.length; i < n; i++) {
            // Entry 0 of the hot-city array is never parsed. Its slot is filled by the stored GPS
            // city, or by a placeholder City with isGps true when none is stored.
            if (i == 0) {
                City gpsCity = DatabaseHelper.getInstance().querySingle(City.class, City_Table.isGps.eq(true));
                if (gpsCity == null) {
                    gpsCity = new City(null, "定位", null, "", true);
                }
                hotCities.add(gpsCity);
            } else {
                String city = citys[i];
                // Every other entry must hold at least three "-" separated parts. For example,
                // "a-b-c" becomes new City("a", "b", null, "c", false).
                String[] split = city.split("-");
                hotCities.add(new City(split[0], split[1], null, split[2], false));
            }
        }
        String[] allCity = context.getResources().getStringArray(R.array.city_china);
        for (int i = 0, n = allCity.length; i < n; i++) {
            // Each full-list entry must have at least eight ";" separated fields, passed in order
            // to the eight-argument City constructor.
            String[] city = allCity[i].split(";");
            allCities.add(new City(city[0], city[1], city[2], city[3], city[4], city[5], city[6], city[7]));
        }

    }

    @Override
    public void onCitySelected(City city) {
        // The city is stored as the selection before branching, so each of the three paths sees
        // it.
        UserCity.setSelectCity(city);
        if (firstAdd) {
            addCityAndFinish(city);
        } else if (forResult) {
            setResult(city);
        } else {
            MainActivity.start(context);
        }
    }

    @Override
    public void onCreate() {
        initData();
        view.initView();
        view.initListener();
    }

    @Override
    public void onStop() {
        stopLocation();
    }

    @Override
    public List<City> getHotCities() {
        return hotCities;
    }

    @Override
    public void searchCities(final String cities) {
        HashMap<String, Object> params = new HashMap<>();
        // The search text is sent under the single request key "content".
        params.put("content", cities);
        Call<DataResult<List<City>>> call = ApiClient.getInstance().getApiService().getCities(params);
        call.enqueue(new CustomCallback<DataResult<List<City>>>() {
            @Override
            public void onFailure(Call<DataResult<List<City>>> call, Throwable t) {
                showCityError(cities);
            }

            @Override
            public void onResponse(Call<DataResult<List<City>>> call, Response<DataResult<List<City>>> response) {
                if (response.isSuccessful()) {
                    DataResult<List<City>> result = response.body();
                    // A successful HTTP response can still carry a failed result flag; that case,
                    // HTTP errors and network failures all end in the same local fallback.
                    if (result.isSuccess()) {
                        List<City> cities = result.getResult();
                        view.showSearchResult(cities);
                    } else {
                        showCityError(cities);
                    }
                } else {
                    showCityError(cities);
                }
            }
        });
    }

    /**
     * Fallback used when the remote search cannot deliver: the view filters its local lists by the
     * typed text instead.
     */
    private void showCityError(String cities) {
        view.filterCities(cities);
    }

    @Override
    public void setResult(City city) {
        if (context == null || city == null) {
            return;
        }
        List<City> cities = UserCity.getCities();
        // The analytics event is sent only when the user has more than one city. For example,
        // cities with codes A, B and C give cid "A;B;C" and n "3". Null entries are skipped in cid
        // but still counted in n.
        if (cities != null && cities.size() > 1) {
            StringBuilder builder = new StringBuilder();
            int finalCount = 0;
            for (City finalCity : cities) {
                if (finalCity == null) {
                    continue;
                }
                if (finalCount > 0) {
                    builder.append(";");
                }
                builder.append(finalCity.getCode());
                finalCount++;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("n", "" + cities.size());
            map.put("cid", builder.toString());
            Analytics.onEvent("addOthCity", map);

        }
        UserCity.setSelectCity(city);
        Intent intent = new Intent();
        // The caller receives the city id and modify=true together with RESULT_OK.
        intent.putExtra("cityId", city.getId());
        intent.putExtra("modify", true);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(0, R.anim.activity_refresh_disappear);
    }

    public void addCityAndFinish(City city) {
        if (context == null || city == null) {
            return;
        }
        // The main screen is started before this activity finishes, so the user lands there.
        MainActivity.start(context);
        List<City> cities = UserCity.getCities();
        if (cities != null && cities.size() > 1) {
            StringBuilder builder = new StringBuilder();
            int finalCount = 0;
            for (City finalCity : cities) {
                if (finalCity == null) {
                    continue;
                }
                if (finalCount > 0) {
                    builder.append(";");
                }
                builder.append(finalCity.getCode());
                finalCount++;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("n", "" + cities.size());
            map.put("cid", builder.toString());
            Analytics.onEvent("addOthCity", map);

        }
        ((Activity) context).finish();
    }

    private void stopLocation() {
        if (locationListener != null) {
        }
    }

    @Override
    public List<City> getAllCities() {
        return allCities;
    }

    /**
     * Returns a bare city code to the caller under "cid", without storing any selection.
     */
    @Override
    public void setCityResult(String code) {
        Intent intent = new Intent();
        intent.putExtra("cid", code);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }

    @Override
    public boolean isVoiceChange() {
        return voiceChangeCity;
    }
}
