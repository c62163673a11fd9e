package com.raltarel.feed;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.raltarel.feed.ui.MainActivity;
import com.raltarel.feed.ui.componets.ChannelItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedListScreenTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = FeedTestHost.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && view.isShown()
                && (text == null || (view instanceof TextView && text.contentEquals(((TextView) view).getText())))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View startMainScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final View root = controller.get().getWindow().getDecorView();
        assertTrue(FeedTestHost.waitFor(() -> find(root, TextView.class, "Headline story 1") != null));
        return root;
    }

    private void tapChannel(View root, String title) {
        View tab = find(root, TextView.class, title);
        while (!(tab instanceof ChannelItemView)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
    }

    @Test
    public void mainScreenListsTheFirstChannelsItems() throws Exception {
        View root = startMainScreen();
        RecyclerView list = find(root, RecyclerView.class, null);
        // the first page of the first channel, and only it
        assertEquals(FeedServer.PAGE_SIZE, list.getAdapter().getItemCount());
    }

    @Test
    public void switchingChannelsListsTheOtherChannel() throws Exception {
        View root = startMainScreen();
        tapChannel(root, "Video");
        assertTrue(FeedTestHost.waitFor(() -> find(root, TextView.class, "Video clip 1") != null));
    }

    @Test
    public void emptyChannelAndFailedLoadSayWhy() throws Exception {
        View root = startMainScreen();
        Resources res = root.getResources();
        tapChannel(root, "Local");
        assertTrue(FeedTestHost.waitFor(() -> find(root, TextView.class, res.getString(R.string.araapp_feed_tip_nonews)) != null));
        server.stop();
        tapChannel(root, "Pictures");
        assertTrue(FeedTestHost.waitFor(() -> find(root, TextView.class, res.getString(R.string.araapp_feed_tip_failed)) != null));
    }
}
