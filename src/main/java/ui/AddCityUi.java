package ui;

import com.bellevio.weather.db.model.City;

import java.util.List;

/**
 * The add-city screen as its presenter drives it.
 */
public interface AddCityUi {

    void initView();

    void initListener();

    void filterCities(String keyword);

    void showSearchResults(List<City> searchResults);

    /**
     * Differs from showSearchResults only by its name; both take a list of cities.
     */
    void showSearchResult(List<City> cities);
}
