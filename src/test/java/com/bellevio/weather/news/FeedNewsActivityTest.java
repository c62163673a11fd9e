/*
 * Drives the news screen against the shared test API server through its feed-outage switch. The
 * feed starts down so the first load fails, then it is brought back up. A tap on the no-data view
 * must then fill both the pager and the first page's list. Each check polls because the loading
 * finishes asynchronously.
 */
package com.bellevio.weather.news;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.FeedNewsActivity;
import com.bellevio.weather.mvp.ui.view.custom.CustomViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;

/**
 * The news screen: the channels the feed's server gives become pages, the first page lists its
 * channel's items; while the server fails, the no-data view shows, and a tap on it loads again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class FeedNewsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Called only so the shared server is running before any screen loads; the returned
        // instance is not kept.
        TestApiServer.get();
    }

    @After
    public void tearDown() throws Exception {
        // The server is shared, so the outage switch is cleared even when the test fails midway.
        TestApiServer.get().setFeedDown(false);
    }

    @Test
    public void listsChannelsAndItemsAndRetriesWhenTheFeedFails() throws Exception {
        TestApiServer.get().setFeedDown(true);
        FeedNewsActivity activity = Robolectric.buildActivity(FeedNewsActivity.class).setup().get();
        View noData = activity.findViewById(R.id.ll_news_no_data);
        CityTestSupport.waitFor(() -> noData.getVisibility() == View.VISIBLE);

        TestApiServer.get().setFeedDown(false);
        // The switch is cleared before the tap, so the reload this click starts reaches a working
        // feed.
        noData.performClick();
        CustomViewPager pager = activity.findViewById(R.id.view_pager_news);
        CityTestSupport.waitFor(() -> pager.getAdapter().getCount() == 3);
        assertEquals(View.GONE, noData.getVisibility());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Both counts are required. The adapter can hold two items before the list has laid out
        // two children, and getChildAt(1) needs the children.
        CityTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("本周多地迎来降雨，出行带好雨具", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
