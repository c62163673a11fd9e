/*
 * Hosts the feed channels as ViewPager2 pages under a row of tabs whose custom views are styled by
 * hand. onActivityCreated finds the pager and tabs in the view from onCreateView and turns on the
 * ad SDK permission flags. It then attaches the adapter and binds the tabs to the pages with
 * TabLayoutMediator. Each page change passes its position to the adapter and restyles the tabs.
 * onDestroyView takes the adapter off the pager, while the field keeps it for the next view.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.FeedChannel;
import com.bellevio.weather.mvp.ui.adapter.FeedViewPager;

public class FeedTabFragment extends Fragment {

    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private View rootView;
    /**
     * Created once, then reattached to each new pager in onActivityCreated.
     */
    private FeedViewPager feedPagerAdapter;

    public static FeedTabFragment newInstance() {
        FeedTabFragment feedTabFragment = new FeedTabFragment();
        return feedTabFragment;
    }


    /**
     * Makes the tab at position bold with its flag visible and every other tab normal with its
     * flag hidden; it stops at the first tab without a custom view, so later tabs keep their old
     * style.
     */
    private void updateTabSelection(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = tab.getCustomView();
            if (customView == null) {
                return;
            }
            TextView tv_text = customView.findViewById(R.id.tab_title);
            View selectedFlag = customView.findViewById(R.id.tab_selected_flag);
            if (position == i) {
                tv_text.setTextAppearance(getContext(), R.style.background_tab_select_style);
                tv_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                selectedFlag.setVisibility(View.VISIBLE);
            } else {
                tv_text.setTextAppearance(getContext(), R.style.background_tab_style);
                tv_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                selectedFlag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewPager = rootView.findViewById(R.id.container);
        tabLayout = rootView.findViewById(R.id.tabs);
        // These flags are set before the adapter and its pages are created.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionAppList(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
        if(feedPagerAdapter == null){
            feedPagerAdapter = new FeedViewPager(getActivity());
        }
        viewPager.setAdapter(feedPagerAdapter);
        // With swiping off, pages change only through tab selection.
        viewPager.setUserInputEnabled(false);
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // The title is taken from FeedChannel.getChannels() at the same position, so the pager
            // must not have more pages than that list has entries.
            tab.setCustomView(R.layout.item_feed_tab);
            ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).setText(FeedChannel.getChannels().get(position).getName());
        }).attach();
        // Registered on every call, so a repeated call on the same view adds another callback.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                feedPagerAdapter.setCurrentPosition(position);
                updateTabSelection(position);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feed_base, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (viewPager != null) {
            // The adapter is detached from the pager here, but feedPagerAdapter still holds it for
            // the pager of the next view.
            viewPager.setAdapter(null);
        }
        super.onDestroyView();
    }
}
