package app.contract;

import com.bellevio.weather.db.model.City;

import java.util.List;

/**
 * What the city management screen asks of its presenter.
 */
public interface CityManagementPresenterContract {

    long getCityId();

    boolean isForResult();

    List<City> getCities();

    void start();

    void openAddCity();

    void openAddCityForResult();

    void setCityId(long cityId);
}
