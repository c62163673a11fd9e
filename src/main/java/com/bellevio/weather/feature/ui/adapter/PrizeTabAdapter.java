/*
 * Pager adapter that serves a fixed list of fragments by position and reports the list size as the
 * page count.
 */
package com.bellevio.weather.feature.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the prize exchange screen's tabs.
 */
public class PrizeTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public PrizeTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is moved to the
        // resumed state; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie within the list; the list is kept by reference, so changing it
        // after construction changes what is served.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
