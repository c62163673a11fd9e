/*
 * Provides one FeedFragment per feed channel as pages for a ViewPager2. The channel list is fixed
 * at construction from FeedChannel.getChannels(). FragmentStateAdapter calls createFragment when a
 * page is needed, and each page gets the channel at its own position.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bellevio.weather.db.model.FeedChannel;
import com.bellevio.weather.mvp.ui.fragment.FeedFragment;

import java.util.List;

public class FeedViewPager extends FragmentStateAdapter {

    private Context context;
    private List<FeedChannel> channels;

    private int currentPosition = 0;

    public FeedViewPager(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.context = fragmentActivity;
        this.channels = FeedChannel.getChannels();
    }

    public void setCurrentPosition(int index) {
        currentPosition = index;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position indexes directly into channels, whose size is what getItemCount reports.
        FeedChannel channel = channels.get(position);
        return FeedFragment.newInstance(channel);
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }
}
