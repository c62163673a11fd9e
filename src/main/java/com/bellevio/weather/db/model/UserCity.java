/*
 * Caches the stored City rows in static fields: the full list sorted in descending natural order,
 * the GPS city and the selected city. init or the first getCities call loads the list, and the GPS
 * and selected cities are filled lazily from the database. setSelectCity saves the selection as an
 * index into the unsorted getAll result in preferences, and getSelectCity maps that index back
 * onto the sorted list. The statics are read and written without locking.
 */
package com.bellevio.weather.db.model;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bellevio.weather.WeatherApplication;

import java.util.Collections;
import java.util.List;

import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;

public class UserCity {

    private static City mGpsCity;

    private static City mSelectCity;

    /**
     * Null until loaded; once loaded it is the list returned by getAll, sorted in place.
     */
    private static List<City> mCities;

    public static void updateCities() {
        mCities = DatabaseHelper.getInstance().getAll(City.class);
        if (mCities != null) {
            // reverseOrder uses City's natural ordering, so City must be Comparable, and the list
            // ends up in descending order.
            Collections.sort(mCities, Collections.reverseOrder());
        }
    }

    /**
     * If the list has not been loaded yet, the city is not cached; the database is not touched
     * here in either case.
     */
    public static void addCity(City city) {
        if (mCities != null) {
            mCities.add(city);
            Collections.sort(mCities, Collections.reverseOrder());
        }
    }

    public static List<City> getCities() {
        if (mCities == null) {
            mCities = DatabaseHelper.getInstance().getAll(City.class);
            if (mCities != null) {
                Collections.sort(mCities, Collections.reverseOrder());
            }
        }
        return mCities;
    }

    public static City getGpsCity() {
        if (mGpsCity == null) {
            // Only the first row flagged isGps is used. If there is none, the first cached city
            // stands in, but only when mCities is already loaded, because this method does not
            // load it.
            mGpsCity = DatabaseHelper.getInstance().getFirst(City.class, City_Table.isGps.eq(true));
        }
        if (mGpsCity == null && CollectionUtils.isNotEmpty(mCities)) {
            mGpsCity = mCities.get(0);
        }
        return mGpsCity;
    }

    public static List<City> getOtherCities() {
        // Queried fresh on every call; the result is neither cached nor sorted.
        return DatabaseHelper.getInstance().getAll(City.class, City_Table.isGps.eq(false));
    }

    public static City getSelectCity() {
        if (mSelectCity == null) {
            List<City> cityList = getCities();
            if (CollectionUtils.isNotEmpty(cityList)) {
                // The index saved by setSelectCity; the default 0 picks the first row.
                int lastCityIndex = PreferenceUtils.getInt(WeatherApplication.getContext(), "select_city", 0);
                // Example: stored rows A, B, C sort to C, B, A, and a saved index of 1 picks B
                // from getAll, which the loop then finds in the sorted list. If that id is not
                // found, the first sorted city stays selected. An index equal to or larger than
                // the list size selects the first city directly.
                if (cityList.size() > lastCityIndex) {
                    mSelectCity = cityList.get(0);
                    // The stored index counts positions in the unsorted getAll result.
                    List<City> storedList = DatabaseHelper.getInstance().getAll(City.class);
                    if (storedList != null && storedList.size() > lastCityIndex) {
                        City stored = storedList.get(lastCityIndex);
                        for (City c : cityList) {
                            if (c.getId() == stored.getId()) {
                                mSelectCity = c;
                                break;
                            }
                        }
                    }
                } else {
                    mSelectCity = cityList.get(0);
                }
            }
        }
        return mSelectCity;
    }

    public static boolean hasCity() {
        // Checks only the cache, so it returns false before the list is loaded even when rows
        // exist.
        return CollectionUtils.isNotEmpty(mCities);
    }

    public static void init() {
        mCities = DatabaseHelper.getInstance().getAll(City.class);
        if (mCities != null) {
            Collections.sort(mCities, Collections.reverseOrder());
        }
        if (CollectionUtils.isNotEmpty(mCities)) {
            mGpsCity = DatabaseHelper.getInstance().getFirst(City.class, City_Table.isGps.eq(true));
            // The selection starts as the GPS city, possibly null; in that case getSelectCity
            // falls back to the saved index.
            mSelectCity = mGpsCity;
        }
    }

    public static void setCities(List<City> cities) {
        // Replaces the cache with the given list as is, without sorting it.
        mCities = cities;
    }

    public static void setGpsCity(City gpsCity) {
        mGpsCity = gpsCity;
    }

    /**
     * The selection changes at once, while its position is saved on a CPU thread by scanning the
     * unsorted getAll list. If several rows share the id, the last position is saved; if none
     * matches, the old index stays.
     */
    public static void setSelectCity(final City city) {
        mSelectCity = city;
        // 在后台保存所选城市在列表中的位置
        ThreadUtils.executeByCpu(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() {
                List<City> cityList = DatabaseHelper.getInstance().getAll(City.class);
                if (CollectionUtils.isNotEmpty(cityList)) {
                    int i = 0;
                    for (City c : cityList) {
                        if (city.getId() == c.getId()) {
                            PreferenceUtils.putInt(WeatherApplication.getContext(), "select_city", i);
                        }
                        i++;
                    }
                }
                return null;
            }

            // The callbacks are empty, so a failure while saving is ignored and the preference
            // keeps its previous value.
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(Throwable t) {
            }
        });
    }
}
