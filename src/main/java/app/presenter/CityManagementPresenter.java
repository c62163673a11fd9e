/*
 * Holds the state for a city-management screen: the user's saved cities, the selected city id and
 * whether the screen was opened to return a result. start copies the saved cities, reads "cityId"
 * and "forResult" from the Intent, then lets the view build itself. The open methods launch the
 * add-city screen either as a first add or for a result with request code 101.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.mvp.ui.activity.AddCityActivity;
import com.bellevio.weather.mvp.ui.activity.CityManagementActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;
import app.contract.CityManagementPresenterContract;
import app.view.CityManagementView;

public class CityManagementPresenter implements CityManagementPresenterContract {
    private Context context = null;
    private CityManagementView view = null;
    private List<City> cities = new ArrayList<>();
    private long cityId;
    private boolean forResult;

    public CityManagementPresenter(Context context, CityManagementView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
    }

    @Override
    public long getCityId() {
        return cityId;
    }

    @Override
    public boolean isForResult() {
        return forResult;
    }

    @Override
    public List<City> getCities() {
        return cities;
    }

    @Override
    public void start() {
        // If the saved-city list reports empty, the local list is kept as it is rather than
        // cleared.
        if (ListUtils.isNotEmpty(UserCity.getCities())) {
            cities.clear();
            cities.addAll(UserCity.getCities());
        }

        // The cast requires context to be a CityManagementActivity; missing extras default to id 0
        // and forResult false.
        Intent intent = ((CityManagementActivity)context).getIntent();
        if (intent != null) {
            cityId = intent.getLongExtra("cityId", 0L);
            forResult = intent.getBooleanExtra("forResult", false);
        }

        view.initViews();
    }

    @Override
    public void openAddCity() {
        AddCityActivity.startFirstAdd(context, true);
    }

    @Override
    public void openAddCityForResult() {
        AddCityActivity.startForResult(context, 101);
    }

    @Override
    public void setCityId(long cityId) {
        this.cityId = cityId;
    }
}
