/*
 * Hosts the feed tab fragment in a bare AppCompatActivity and idles the main looper before
 * checking it. The checks cover how many channel tabs it builds, the title on one of them and the
 * selected mark on the first. They also check how its error and loading views swap on a retry tap.
 * The second test detaches and reattaches the fragment, so its view is built again and the tabs
 * must come back from the same channels.
 */
package com.bellevio.weather.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.mvp.ui.fragment.FeedTabFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

/**
 * The feed tab: one tab a channel, the first channel's page loading from the content feed, and
 * its retry view once the feed fails three times in a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class FeedTabFragmentTest {

    @Test
    public void tabsListChannelsAndPageShowsRetryWhenFeedFails() {
        // No city is known, so the fragment starts without one.
        UserCity.setGpsCity(null);
        UserCity.setCities(null);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The app theme is set before setup, since the fragment's views are inflated under it.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        FeedTabFragment fragment = FeedTabFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling lets the posted feed requests fail in turn, so the error view is already up when
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = fragment.getView().findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("热点", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        // The first tab starts selected, so its flag is visible.
        assertEquals(View.VISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_selected_flag).getVisibility());

        View error = activity.findViewById(R.id.error_view);
        View loading = activity.findViewById(R.id.loading_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        // A tap on the error view starts a new load: error hides and loading shows at once, before
        // any reply comes.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void tabsComeBackWhenTheViewIsRecreated() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        FeedTabFragment fragment = FeedTabFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Detach then attach with commitNow destroys and rebuilds the fragment's view while
        // keeping the same fragment instance.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Idled after the reattach, so the tabs counted are those built for the new view.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = fragment.getView().findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("热点", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title)).getText().toString());
    }
}
