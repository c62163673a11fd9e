/*
 * Lifecycle hooks, the hot and full city lists, search, and the selection result, given either as
 * a City or as a code, all pass through these methods.
 */
package contract;

import com.bellevio.weather.db.model.City;

import java.util.List;

/**
 * What the add-city screen asks of its presenter.
 */
public interface AddCityContract {

    void onCreate();

    void onStop();

    List<City> getHotCities();

    List<City> getAllCities();

    void searchCities(String cities);

    void onCitySelected(City city);

    void setResult(City city);

    void setCityResult(String code);

    boolean isVoiceChange();
}
