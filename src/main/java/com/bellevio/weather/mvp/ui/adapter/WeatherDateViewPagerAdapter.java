/*
 * Pages through forecast days with one ForecastFragment per entry, each built from the current
 * city and that day's forecast. setForecastWeathers has to run before the pager first calls
 * getCount, because getCount reads the list directly.
 */
package com.bellevio.weather.mvp.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.fragment.ForecastFragment;

import java.util.List;

public class WeatherDateViewPagerAdapter extends FragmentPagerAdapter {

    private City city;

    private List<WeatherInfo.ForecastWeather> forecastWeathers;

    public WeatherDateViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setCity(City city) {

        this.city = city;
    }

    public void setForecastWeathers(List<WeatherInfo.ForecastWeather> forecastWeathers) {
        this.forecastWeathers = forecastWeathers;
    }

    @Override
    public int getCount() {
        return forecastWeathers.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for that position,
        // so a later setCity reaches only pages created after it.
        return ForecastFragment.newInstance(city, forecastWeathers.get(position));
    }
}
