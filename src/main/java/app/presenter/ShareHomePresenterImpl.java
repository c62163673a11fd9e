/*
 * Presenter for a city home screen hosted by a fragment. It keeps the selected city and a copy of
 * the user's city list, fills them in initData before asking the view to build and update, and
 * refreshes the view on each resume. It also opens the share-home and city-management screens. It
 * derives a condition text for a city from that city's stored weather.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.activity.CityManagementActivity;
import com.bellevio.weather.mvp.ui.activity.ShareHomeActivity;

import app.contract.HomePresenter;
import data.WeatherRepository;
import app.util.ListUtils;
import app.view.HomeView;
import app.weather.text.WeatherTextHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareHomePresenterImpl implements HomePresenter {
    private Context context = null;
    private Fragment fragment = null;
    private HomeView view = null;
    private City selectedCity = null;
    private long selectedCityId;
    private List<City> cityList = new ArrayList<>();

    /**
     * The view must be both a Fragment and a HomeView. Any other object fails with a
     * ClassCastException at the casts below.
     */
    public ShareHomePresenterImpl(Context context, Object view) {
        if (view == null)
            throw new IllegalArgumentException("Constructor's parameters must not be Null");

        this.fragment = (Fragment) view;
        this.context = context;
        this.view = (HomeView) view;
    }

    private void loadCities() {
        this.selectedCity = UserCity.getSelectCity();

        // The list is cleared and refilled rather than replaced, so a caller holding the list from
        // getCityList sees the new contents.
        cityList.clear();
        cityList.addAll(UserCity.getCities());

        // Fall back to the first city when none is selected
        if (selectedCity == null && ListUtils.isNotEmpty(cityList)) {
            City city = cityList.get(0);
            selectedCity = city;
            // selectedCityId is set only in this fallback. A saved selection leaves it unchanged.
            if (city != null) {
                selectedCityId = city.getId();
            }
        }
    }

    private void refreshView() {
        if (this.view != null)
            this.view.refreshViews(true);
    }


    @Override
    public void setSelectedCity(City selectedCity) {
        this.selectedCity = selectedCity;
    }


    @Override
    public void setCityList(List<City> cityList) {
        // The given cities are copied into the existing list, so later changes to the argument
        // list do not reach this presenter.
        this.cityList.clear();
        this.cityList.addAll(cityList);
    }

    @Override
    public List<City> getCityList() {
        return cityList;
    }

    @Override
    public void openShareHome() {
        Intent intent = new Intent(context, ShareHomeActivity.class);
        // With no selected city, the activity starts without a cityId extra.
        if (selectedCity != null) {
            intent.putExtra("cityId", selectedCity.getId());
        }
        context.startActivity(intent);
    }

    @Override
    public String getConditionText(City city) {
        // A null city, missing stored weather or missing current conditions each yield an empty
        // string. Otherwise WeatherTextHelper maps the condition code to the returned text.
        if (city == null) {
            return "";
        }
        String condition = "";
        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
        WeatherInfo.Weather weather = weatherInfo != null ? weatherInfo.getWeather() : null;
        if (weather != null) {
            condition = WeatherTextHelper.screenSmallImageName(weather.getCondCode());
        }
        return condition;
    }

    @Override
    public City getSelectedCity() {
        return this.selectedCity;
    }

    @Override
    public void initData() {
        loadCities();
        this.view.initView();
        this.view.updateView();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        refreshView();
    }

    @Override
    public void openCityManagement() {
        // With no selected city, the id passed is 0.
        long cityId = this.selectedCity != null? this.selectedCity.getId(): 0L;
        CityManagementActivity.start(context, cityId, 100);
        // After management is launched, the hosting Activity finishes if no city is saved. A
        // non-Activity context is left as it is.
        if (!UserCity.hasCity()) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
