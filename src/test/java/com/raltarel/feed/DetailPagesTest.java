/*
 * Checks which detail screen each kind of feed item opens, and that opened articles are kept in
 * history. A local feed server is started for each test with history switched on. Each test taps a
 * channel or an item on the main screen, waits for the next screen or fragment, and checks the
 * first fragment's class and visible content. The last test registers an outside activity for a
 * custom scheme and checks how Utils.getHandleIntent parses an intent URI that carries a selector.
 */
package com.raltarel.feed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.raltarel.core.ui.FragmentActivity;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.ArticleDetailActivity;
import com.raltarel.feed.ui.ArticleDetailFragment;
import com.raltarel.feed.ui.GalleryDetailFragment;
import com.raltarel.feed.ui.MainActivity;
import com.raltarel.feed.ui.VideoDetailActivity;
import com.raltarel.feed.ui.VideoDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import standin.feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetailPagesTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = FeedTestHost.start(RuntimeEnvironment.getApplication());
        // Turned on after start so opened articles are written to history.
        FeedApp.getSingleton().getConfig().setBoolean("enable_history", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void articleOpensInItsDetailPageAndIsKeptInHistory() throws Exception {
        MainActivity main = FeedTestHost.startMainScreen();
        View root = main.getWindow().getDecorView();
        FeedTestHost.tapItem(root, "Headline story 1");
        FragmentActivity detail = FeedTestHost.openedDetail(main, ArticleDetailActivity.class);
        assertTrue(detail.firstFragment() instanceof ArticleDetailFragment);
        // isShown holds only when the fragment's view and all of its ancestors are visible and
        // attached to a window.
        assertTrue(detail.firstFragment().getView().isShown());
        // the related stories of the same channel under the article
        View page = detail.getWindow().getDecorView();
        // Headline story 2 appears as a related item below article a1.
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(page, TextView.class, "Headline story 2") != null));
        assertTrue(FeedTestHost.waitFor(() -> {
            // Exactly one history row, for a1, the article just opened.
            ArrayList<FeedItem> history = DatabaseHelper.syncQueryHistoryList(1, 8, Long.MAX_VALUE);
            return history != null && history.size() == 1 && "a1".equals(history.get(0).getID());
        }));
    }

    @Test
    public void videoOpensInTheVideoDetailPage() throws Exception {
        MainActivity main = FeedTestHost.startMainScreen();
        View root = main.getWindow().getDecorView();
        // Switches to the Video channel, then waits for its list before tapping.
        FeedTestHost.tapChannel(root, "Video");
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(root, TextView.class, "Video clip 2") != null));
        FeedTestHost.tapItem(root, "Video clip 2");
        FragmentActivity detail = FeedTestHost.openedDetail(main, VideoDetailActivity.class);
        assertTrue(detail.firstFragment() instanceof VideoDetailFragment);
        assertTrue(detail.firstFragment().getView().isShown());
    }

    @Test
    public void galleryOpensOverTheListWithItsPhotos() throws Exception {
        MainActivity main = FeedTestHost.startMainScreen();
        View root = main.getWindow().getDecorView();
        FeedTestHost.tapChannel(root, "Pictures");
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(root, TextView.class, "Picture set 1") != null));
        FeedTestHost.tapItem(root, "Picture set 1");
        // A gallery replaces the main activity's first fragment instead of starting a new
        // activity.
        assertTrue(FeedTestHost.waitFor(() -> main.firstFragment() instanceof GalleryDetailFragment));
        View gallery = main.firstFragment().getView();
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(gallery, TextView.class, "Picture set 1 (1)") != null));
        // The counter 1/3 marks the first of three photos.
        assertTrue(FeedTestHost.find(gallery, TextView.class, "1/3") != null);
    }

    @Test
    public void deeplinkIntentKeepsNoSelector() throws Exception {
        // another app that opens weatherdemo:// links
        ComponentName reader = new ComponentName("com.demo.reader", "com.demo.reader.ItemActivity");
        // The filter matches browsable VIEW intents of the weatherdemo scheme, so the package
        // manager can resolve such links to the reader.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("weatherdemo");
        // The activity must be registered before a filter can be added for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(reader);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(reader, filter);
        // After SEL, the URI's remaining fields describe the selector intent, here a component in
        // the host package.
        Intent intent = Utils.getHandleIntent(RuntimeEnvironment.getApplication(), "intent://item/1#Intent;scheme=weatherdemo;"
                + "action=android.intent.action.VIEW;SEL;component=com.bellevio.weather/com.raltarel.feed.ui.DetailActivity;end");
        assertNotNull(intent);
        // Scheme, host and path combine into the data string item/1 under the weatherdemo scheme.
        assertEquals("weatherdemo://item/1", intent.getDataString());
        // The returned intent carries no selector, so the component named after SEL plays no part
        // in resolving it.
        assertNull(intent.getSelector());
    }
}
