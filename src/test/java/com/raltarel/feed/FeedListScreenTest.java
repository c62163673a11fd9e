/*
 * Screen-level tests of the feed list, also run under Robolectric with a fresh FeedServer for each
 * test. Some tests open the main screen through FeedTestHost and tap channels, then poll for the
 * expected titles or tip texts. Others build a single component directly, such as a cell, the
 * video time view, a web page or a list page, and feed it events or items by hand. The helpers
 * news and rowsShow build synthetic items and wait until the list shows given titles at its first
 * adapter positions.
 */
package com.raltarel.feed;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.image.BLImageLoader;
import com.raltarel.core.image.IPictureLoader;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.ui.cells.BaseCell;
import com.raltarel.feed.ui.cells.VideoCell;
import com.raltarel.feed.ui.componets.FeedView;
import com.raltarel.feed.ui.componets.ListPageLocal;
import com.raltarel.feed.ui.componets.ListPageStandard;
import com.raltarel.feed.ui.componets.WebPage;
import com.raltarel.feed.ui.widget.WkFeedVideoTimeView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // With null text, find matches by type alone, which here picks the main screen's list.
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
        // Once the server is stopped, the next channel's load cannot reach it, so the failure tip
        // is expected instead of the empty one.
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
        // Passes the two-channel list straight to the FeedView; Local, the selected channel, is
        // not in it, so the view has to fall back to Headlines.
        FeedTestHost.find(root, FeedView.class, null).handleEvent(58202001, 1, 0, channels);
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(root, TextView.class, "Headline story 1") != null));
    }

    @Test
    public void videoWithoutPicturesClearsTheRecycledCellsPoster() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> posters = new ArrayList<String>();
        // A proxy loader records the first argument of every call as the picture URL, so the last
        // entry is the URL of the latest load request.
        BLImageLoader.getInstance().setImpl((IPictureLoader) Proxy.newProxyInstance(IPictureLoader.class.getClassLoader(),
                new Class<?>[]{IPictureLoader.class}, (proxy, method, args) -> posters.add((String) args[0])));
        // Both VideoCell classes get the same sequence: an item with one picture, then an item
        // with none, mimicking a recycled cell.
        for (BaseCell cell : new BaseCell[]{new com.raltarel.feed.manager.cells.VideoCell(app), new VideoCell(app)}) {
            cell.updateItem(new VideoItem("{\"id\": \"v1\", \"imgs\": [\"https://img.feed.invalid/v1.jpg\"]}"));
            cell.updateItem(new VideoItem("{\"id\": \"v2\"}"));
            // The last request must carry a null URL, so the old poster from v1 is cleared rather
            // than left showing.
            assertNull(posters.get(posters.size() - 1));
        }
        // Removes the recording loader so other tests don't write into this list.
        BLImageLoader.getInstance().setImpl(null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoTimeViewRedrawsAndRelaysOutWhatChanged() {
        WkFeedVideoTimeView time = new WkFeedVideoTimeView(RuntimeEnvironment.getApplication());
        time.setText("01:23");
        // Zero is an UNSPECIFIED measure spec, so the view takes its natural size for the text.
        time.measure(0, 0);
        time.layout(0, 0, 100, 40);
        time.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
        // a taller view draws its triangle lower only: nothing stays where it was drawn before
        time.layout(0, 0, 100, 100);
        Bitmap taller = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        time.draw(new Canvas(taller));
        int left = time.getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_video_time_left_right);
        // At the vertical middle of the 100-pixel view, just inside the left padding, the triangle
        // is drawn in white.
        assertEquals(Color.WHITE, taller.getPixel(left + 1, 50));
        // Row 20 was inside the earlier 40-pixel drawing; in the taller drawing it must not be
        // white.
        assertNotEquals(Color.WHITE, taller.getPixel(left + 1, 20));
        // a longer text after layout asks for a new size and a new drawing
        shadowOf(time).clearWasInvalidated();
        time.setText("1:01:23");
        // Going from five to seven characters must both request layout and invalidate, not just
        // one of them.
        assertTrue(time.isLayoutRequested() && shadowOf(time).wasInvalidated());
    }

    @Test
    public void webPageScrollsItsPageToTheTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebPage page = new WebPage(activity);
        // Attaches the page to a window before its WebView is scrolled.
        activity.setContentView(page);
        WebView web = FeedTestHost.find(page, WebView.class, null);
        web.scrollTo(0, 300);
        page.scrollToTop();
        assertEquals(0, web.getScrollY());
    }

    /**
     * Builds count news items whose id and title are both prefix plus a 1-based index, so
     * news("a", 8) gives a1 to a8, all with template 100.
     */
    private static ArrayList<FeedItem> news(String prefix, int count) {
        ArrayList<FeedItem> list = new ArrayList<FeedItem>();
        for (int i = 1; i <= count; i++) {
            NewsItem item = new NewsItem();
            item.setID(prefix + i);
            item.setTitle(prefix + i);
            item.setTemplate(100);
            list.add(item);
        }
        return list;
    }

    /**
     * Polls until adapter positions 0 to titles.length - 1 each show the given title in order;
     * extra rows beyond those are not checked.
     */
    private static boolean rowsShow(View page, String... titles) throws InterruptedException {
        RecyclerView list = FeedTestHost.find(page, RecyclerView.class, null);
        return FeedTestHost.waitFor(() -> {
            for (int i = 0; i < titles.length; i++) {
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                // A null holder means that position is not laid out yet, so this poll fails and
                // waitFor tries again.
                if (row == null || FeedTestHost.find(row.itemView, TextView.class, titles[i]) == null) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void itemsPutOnTopOfAShownListShowInOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // Both page types read the channel from this JSON under the "channelitem" key.
        bundle.putString("channelitem", "{\"id\": \"1\", \"channelTitle\": \"Headlines\", \"type\": 4}");
        // results as the feed task delivers them: a first page, then a pull refresh
        ListPageLocal local = new ListPageLocal(activity);
        local.onCreate(bundle);
        activity.setContentView(local);
        local.handleEvent(58202002, 1, 0, news("a", 8));
        assertTrue(rowsShow(local, "a1", "a2", "a3"));
        local.handleEvent(58202002, -1, 1, news("x", 2));
        // The two refreshed items come first, ahead of the old first page, and in their own order.
        assertTrue(rowsShow(local, "x1", "x2", "a1", "a2"));
        // a first page, then a fresh page of fewer than six items
        ListPageStandard standard = new ListPageStandard(activity);
        standard.onCreate(bundle);
        activity.setContentView(standard);
        standard.handleEvent(58202002, 1, 0, news("a", 8));
        assertTrue(rowsShow(standard, "a1", "a2", "a3"));
        standard.handleEvent(58202002, 1, 0, news("y", 2));
        // A second page with the same arguments as the first, but only two items, is placed on
        // top, ahead of the earlier items, rather than replacing them.
        assertTrue(rowsShow(standard, "y1", "y2", "a1", "a2"));
    }
}
