/*
 * Declares the home presenter's city state (a settable list and selected city), lifecycle hooks, a
 * condition text per city, and the openings for sharing and city management.
 */
package app.contract;

import com.bellevio.weather.db.model.City;

import java.util.List;

/**
 * The presenter of the weather home.
 */
public interface HomePresenter {

    void setSelectedCity(City selectedCity);

    void setCityList(List<City> cityList);

    List<City> getCityList();

    void openShareHome();

    String getConditionText(City city);

    City getSelectedCity();

    void initData();

    void onStart();

    void onResume();

    void openCityManagement();
}
