/*
 * Serves a fixed list of fragments to a ViewPager for the bottom tabs, one page per list entry.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import util.Analytics;

import java.util.List;

public class BottomTabViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public BottomTabViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager rebuild all pages on each data-set change.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Any exception while restoring is swallowed and counted as an analytics event, so the
        // pager still starts.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            Analytics.onEvent("restoreStateException");
        }
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no page state for this adapter.
        return null;
    }
}
