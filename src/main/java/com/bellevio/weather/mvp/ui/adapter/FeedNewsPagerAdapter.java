/*
 * Supplies a ViewPager with one NewsChannelFragment per channel, built from that channel's id and
 * title. FragmentStatePagerAdapter keeps only saved state for pages far from the current one, not
 * the fragments themselves.
 */
package com.bellevio.weather.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bellevio.weather.http.response.FeedNewsChannelResponse;
import com.bellevio.weather.mvp.ui.fragment.NewsChannelFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a NewsChannelFragment for each news channel.
 */
public class FeedNewsPagerAdapter extends FragmentStatePagerAdapter {

    private List<FeedNewsChannelResponse.ChannelResult> channels = new ArrayList<>();

    public FeedNewsPagerAdapter(FragmentManager fm) {
        // Only the visible page is resumed; the other pages held by the pager stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setChannels(List<FeedNewsChannelResponse.ChannelResult> channels) {
        // Stores the list as given. A null list makes getCount return 0, and the pager needs
        // notifyDataSetChanged to see a new count.
        this.channels = channels;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return NewsChannelFragment.newInstance(channels.get(position));
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }
}
