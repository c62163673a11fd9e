/*
 * Supplies one page fragment per City to a ViewPager, with the list handed in through setCities.
 * The fragment type for each page is picked from WeatherTabPrefs when the page is created. Every
 * existing page is reported as stale, so each notifyDataSetChanged rebuilds all pages from the
 * current list.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bellevio.weather.db.model.City;
import com.bellevio.weather.mvp.ui.fragment.WeatherBigFragment;
import com.bellevio.weather.mvp.ui.fragment.WeatherFragment;

import java.util.List;

import app.account.WeatherTabPrefs;

public class WeatherListViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<City> cities;

    private int pageIndex = 0;

    private FragmentManager fragmentManager;

    public WeatherListViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager can be attached before setCities is called.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The preference is read on every call, so pages recreated after notifyDataSetChanged pick
        // up a changed tab type.
        if (WeatherTabPrefs.isTabTypeOne()) {
            return WeatherBigFragment.newInstance(cities.get(position));
        }
        return WeatherFragment.newInstance(cities.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every fragment on each
        // notifyDataSetChanged, for example after setCities swaps the list.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
