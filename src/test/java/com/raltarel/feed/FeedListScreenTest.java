package com.raltarel.feed;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.image.BLImageLoader;
import com.raltarel.core.image.IPictureLoader;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.ui.cells.BaseCell;
import com.raltarel.feed.ui.cells.VideoCell;
import com.raltarel.feed.ui.componets.FeedView;
import org.robolectric.RuntimeEnvironment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

    @Test
    public void mainScreenListsTheFirstChannelsItems() throws Exception {
        View root = FeedTestHost.startMainScreen().getWindow().getDecorView();
        RecyclerView list = FeedTestHost.find(root, RecyclerView.class, null);
        // the first page of the first channel, and only it
        assertEquals(FeedServer.PAGE_SIZE, list.getAdapter().getItemCount());
    }

    @Test
    public void switchingChannelsListsTheOtherChannel() throws Exception {
        View root = FeedTestHost.startMainScreen().getWindow().getDecorView();
        FeedTestHost.tapChannel(root, "Video");
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(root, TextView.class, "Video clip 1") != null));
    }

    @Test
    public void emptyChannelAndFailedLoadSayWhy() throws Exception {
        View root = FeedTestHost.startMainScreen().getWindow().getDecorView();
        Resources res = root.getResources();
        FeedTestHost.tapChannel(root, "Local");
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(root, TextView.class, res.getString(R.string.araapp_feed_tip_nonews)) != null));
        server.stop();
        FeedTestHost.tapChannel(root, "Pictures");
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(root, TextView.class, res.getString(R.string.araapp_feed_tip_failed)) != null));
    }

    @Test
    public void shorterChannelUpdateShowsTheFirstChannel() throws Exception {
        View root = FeedTestHost.startMainScreen().getWindow().getDecorView();
        Resources res = root.getResources();
        FeedTestHost.tapChannel(root, "Local");
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(root, TextView.class, res.getString(R.string.araapp_feed_tip_nonews)) != null));
        // an update that drops the selected channel, as the channel task delivers it
        ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
        channels.add(new ChannelItem("{\"id\": \"1\", \"channelTitle\": \"Headlines\", \"type\": 0}"));
        channels.add(new ChannelItem("{\"id\": \"2\", \"channelTitle\": \"Video\", \"type\": 0}"));
        FeedTestHost.find(root, FeedView.class, null).handleEvent(58202001, 1, 0, channels);
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(root, TextView.class, "Headline story 1") != null));
    }

    @Test
    public void videoWithoutPicturesClearsTheRecycledCellsPoster() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> posters = new ArrayList<String>();
        BLImageLoader.getInstance().setImpl((IPictureLoader) Proxy.newProxyInstance(IPictureLoader.class.getClassLoader(),
                new Class<?>[]{IPictureLoader.class}, (proxy, method, args) -> posters.add((String) args[0])));
        for (BaseCell cell : new BaseCell[]{new com.raltarel.feed.manager.cells.VideoCell(app), new VideoCell(app)}) {
            cell.updateItem(new VideoItem("{\"id\": \"v1\", \"imgs\": [\"https://img.feed.invalid/v1.jpg\"]}"));
            cell.updateItem(new VideoItem("{\"id\": \"v2\"}"));
            assertNull(posters.get(posters.size() - 1));
        }
        BLImageLoader.getInstance().setImpl(null);
    }
}
