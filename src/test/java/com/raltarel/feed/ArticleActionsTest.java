/*
 * Drives article detail pages of the feed against a local feed server, with comments and
 * favourites switched on in the config and a signed-in account installed for every test. Most
 * tests open an article from the main screen and then wait either for the server's request log,
 * matched by pid, or for a text to appear in the view tree, because loads run off the main thread.
 * One test replaces the bottom view's executor with a queue so that comment and related-story
 * replies can be ordered by hand. Others go through the share dialog and the page's JavaScript
 * bridge. tearDown removes the account and stops the server.
 */
package com.raltarel.feed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.account.IAccountManager;
import com.raltarel.core.msg.SmartExecutor;
import com.raltarel.feed.comment.task.CommentListTask;
import com.raltarel.feed.comment.ui.cells.CommentEmptyCell;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.model.ShareConfig;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.share.ShareManager;
import com.raltarel.feed.task.RelativeFeedListTask;
import com.raltarel.feed.ui.ArticleDetailActivity;
import com.raltarel.feed.ui.MainActivity;
import com.raltarel.feed.ui.componets.ArticleBottomView;
import com.raltarel.feed.ui.componets.DetailRecyclerView;
import com.raltarel.feed.webview.jsapi.WifikeyJsBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import standin.feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleActionsTest {
    /**
     * Started for each test by FeedTestHost; its requests list is read under the server's monitor.
     */
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = FeedTestHost.start(RuntimeEnvironment.getApplication());
        // Set after start, on the app singleton that start set up.
        FeedApp.getSingleton().getConfig().setBoolean("comments_show", true);
        FeedApp.getSingleton().getConfig().setBoolean("enable_fav", true);
        // the host's sign-in, signed in for these tests
        BLAccountManager.getInstance().setImpl(new IAccountManager() {
            @Override
            public Account getAccount() {
                return new Account("u1", "reader1", "", "Reader", "");
            }

            @Override
            public boolean isLogin() {
                return true;
            }

            @Override
            public void login(Context context) {
            }
        });
    }

    @After
    public void tearDown() {
        // Unset so the signed-in account does not carry into other test classes.
        BLAccountManager.getInstance().setImpl(null);
        server.stop();
    }

    /**
     * Each call builds a fresh main screen and taps the first headline, which opens article a1 in
     * a new detail activity.
     */
    private ArticleDetailActivity openArticle() throws Exception {
        MainActivity main = FeedTestHost.startMainScreen();
        FeedTestHost.tapItem(main.getWindow().getDecorView(), "Headline story 1");
        return FeedTestHost.openedDetail(main, ArticleDetailActivity.class);
    }

    private boolean serverGot(String pid) {
        // The loop holds the server's monitor, so a request added under the same lock cannot
        // change the list mid-iteration.
        synchronized (server) {
            for (JSONObject request : server.requests) {
                if (pid.equals(request.optString("pid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Taps the comment bubble once the page shows its related items and its comment count: before
     * the count the bubble opens the input, and related items that come later push the comments
     * out of the list's view.
     */
    private static void openComments(ArticleDetailActivity article, String related) throws InterruptedException {
        View root = article.getWindow().getDecorView();
        View bubble = article.findViewById(R.id.feed_cmt_toolbar_bubble);
        // Both conditions must hold in the same poll: the related title is in the page, and a
        // TextView reading "1" is inside the bubble.
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(root, TextView.class, related) != null
                && FeedTestHost.find(bubble, TextView.class, "1") != null));
        bubble.performClick();
    }

    @Test
    public void commentIsPostedAndListedUnderTheArticle() throws Exception {
        ArticleDetailActivity article = openArticle();
        assertTrue(FeedTestHost.waitFor(() -> serverGot("cmt001002")));
        article.findViewById(R.id.feed_cmt_toolbar_input).performClick();
        View root = article.getWindow().getDecorView();
        // find with a null text returns the first EditText in the tree, here the comment input.
        FeedTestHost.find(root, EditText.class, null).setText("Nice story");
        FeedTestHost.find(root, TextView.class, root.getResources().getString(R.string.araapp_feed_dislike_input_submit)).performClick();
        // The cmt001003 request shows that the submitted comment reached the server.
        assertTrue(FeedTestHost.waitFor(() -> serverGot("cmt001003")));

        // A second open loads comments again, so the new comment must come from the server rather
        // than from the first page's views.
        ArticleDetailActivity again = openArticle();
        // Article a1's related list shows Headline story 2.
        openComments(again, "Headline story 2");
        View list = again.getWindow().getDecorView();
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(list, TextView.class, "Nice story") != null));
    }

    @Test
    public void anotherReadersCommentOpensWithItsRepliesAndCanBeReported() throws Exception {
        MainActivity main = FeedTestHost.startMainScreen();
        FeedTestHost.tapItem(main.getWindow().getDecorView(), "Headline story 2");
        ArticleDetailActivity article = FeedTestHost.openedDetail(main, ArticleDetailActivity.class);
        View root = article.getWindow().getDecorView();
        // For story 2 the related item is Headline story 1.
        openComments(article, "Headline story 1");
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(root, TextView.class, "Rain again this afternoon") != null));
        // Tapping the comment opens its replies in the same window.
        FeedTestHost.tapItem(root, "Rain again this afternoon");
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(root, TextView.class, "Take an umbrella") != null));
        // The report label is present once the replies are shown.
        assertNotNull(FeedTestHost.find(root, TextView.class, article.getString(R.string.araapp_feed_news_comment_report)));
    }

    private static NewsItem article(String id) {
        // Minimal item for the bottom view: an id, a URL built from it, and channel 1.
        NewsItem item = new NewsItem();
        item.setID(id);
        item.setURL("https://news.feed.invalid/article/" + id + ".html?comment=1&related=1");
        item.mChannelId = "1";
        return item;
    }

    @Test
    public void reloadedArticleKeepsOutTheLateRepliesForTheArticleBefore() throws Exception {
        // the page's requests wait here until the test runs them
        List<Runnable> requests = new ArrayList<>();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // An executor with pool sizes of 1 and 1 whose execute only queues comment and
        // related-story tasks; any other task is dropped and never run.
        ArticleBottomView bottomView = new ArticleBottomView(page, new SmartExecutor(1, 1) {
            @Override
            public void execute(Runnable task) {
                if (task instanceof CommentListTask || task instanceof RelativeFeedListTask) {
                    requests.add(task);
                }
            }
        });
        DetailRecyclerView list = bottomView.getListView();
        // The list is the whole content, so its cells lay out in the window.
        page.setContentView(list);
        // a2 has a comment and lists a1 among its related stories; a1 has no comment
        bottomView.load(article("a2"), 0, "sid");
        requests.remove(0).run(); // a2's comments come back before the reload and wait for the main thread
        // The queue now holds only a2's related task; the reload appends a1's two tasks after it.
        bottomView.reload(article("a1"));
        // The last two entries are a1's tasks, run newest first, which leaves a2's related task at
        // index 0.
        requests.remove(requests.size() - 1).run();
        requests.remove(requests.size() - 1).run();
        View root = page.getWindow().getDecorView();
        // Headline story 2 is a1's related story, so it appearing shows that a1's replies were
        // applied.
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(root, TextView.class, "Headline story 2") != null));
        requests.remove(0).run(); // a2's related stories come back late
        // Drains the main looper so any late a2 result posted to it is handled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(FeedTestHost.find(root, TextView.class, "Headline story 2"));
        // Headline story 1 would only show if a2's late related list had been let in.
        assertNull(FeedTestHost.find(root, TextView.class, "Headline story 1"));
        // Scrolling to the last item lays out the comment area below the related stories.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // a1 has no comment, so an empty cell shows, and a2's comment must stay out.
        assertNotNull(FeedTestHost.find(root, CommentEmptyCell.class, null));
        assertNull(FeedTestHost.find(root, TextView.class, "Rain again this afternoon"));
    }

    @Test
    public void favouriteIsStored() throws Exception {
        ArticleDetailActivity article = openArticle();
        article.findViewById(R.id.feed_cmt_toolbar_like).performClick();
        assertTrue(FeedTestHost.waitFor(() -> {
            // Polls until the favourite list holds exactly one item, a1, the article that was
            // opened.
            ArrayList<FeedItem> favourites = DatabaseHelper.syncQueryFavoriteList(1, 8, Long.MAX_VALUE);
            return favourites != null && favourites.size() == 1 && "a1".equals(favourites.get(0).getID());
        }));
    }

    @Test
    public void shareDialogOffersTheHostsTargets() throws Exception {
        ShareConfig friends = new ShareConfig();
        // A first-line share target added to the share manager; the click listener only records
        // the item it is given.
        friends.icon = R.drawable.araapp_feed_share_icon_wechat;
        friends.text = "Friends";
        // A one-element array lets the anonymous listener assign the result.
        final FeedItem[] shared = new FeedItem[1];
        ShareManager shareManager = FeedApp.getSingleton().getShareManger();
        shareManager.addFirstLineData(friends);
        shareManager.setOnShareClick(new ShareManager.onShareClick() {
            @Override
            public void onItemClick(View view, ShareConfig shareConfig, FeedItem feedItem) {
                shared[0] = feedItem;
            }

            @Override
            public void onCancel() {
            }
        });
        ArticleDetailActivity article = openArticle();
        article.findViewById(R.id.feed_cmt_toolbar_share).performClick();
        // The latest dialog shown is expected to be the share dialog; the cast fails if any other
        // dialog opened after it.
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View targets = dialog.getWindow().getDecorView();
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(targets, TextView.class, "Friends") != null));
        FeedTestHost.find(targets, TextView.class, "Friends").performClick();
        // The listener receives the article's item, a1.
        assertEquals("a1", shared[0].getID());
    }

    @Test
    public void jsBridgeAnswersACallFromTheArticlePage() throws Exception {
        ArticleDetailActivity article = openArticle();
        WebView webView = FeedTestHost.find(article.getWindow().getDecorView(), WebView.class, null);
        // Looked up by the name under which the page registered the bridge object.
        WifikeyJsBridge bridge = (WifikeyJsBridge) shadowOf(webView).getJavascriptInterface("wifikeyJsBridge");
        assertNotNull(bridge);
        JSONObject param = new JSONObject().put("onResult", "done")
                .put("data", new JSONObject().put("jsApiList", new org.json.JSONArray().put("downloadApp").put("noSuchApi")));
        // Call format: a jsapi: prefix, then JSON holding the method and a param string that
        // carries onResult and data.
        bridge.call("jsapi:" + new JSONObject().put("method", "checkJsApi").put("param", param.toString()));
        assertTrue(FeedTestHost.waitFor(() -> {
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            // The answer comes back as evaluated JavaScript calling the function named by
            // onResult, here done.
            return js != null && js.startsWith("javascript:done(");
        }));
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.endsWith("');"));
        // The argument is a Base64 string in single quotes: the text between javascript:done(' and
        // the closing '); (3 characters) is decoded to JSON.
        String answer = new String(Base64.getDecoder().decode(js.substring("javascript:done('".length(), js.length() - 3)), "UTF-8");
        // checkResult is itself a JSON string inside data, so it is parsed twice.
        JSONObject checkResult = new JSONObject(new JSONObject(answer).getJSONObject("data").getString("checkResult"));
        assertTrue(checkResult.getBoolean("downloadApp"));
        // The known API reports true and the unknown name false.
        assertFalse(checkResult.getBoolean("noSuchApi"));
    }

    @Test
    public void fetchInfoRunsOnlyTheInfoGetters() throws Exception {
        ArticleDetailActivity article = openArticle();
        WebView webView = FeedTestHost.find(article.getWindow().getDecorView(), WebView.class, null);
        WifikeyJsBridge bridge = (WifikeyJsBridge) shadowOf(webView).getJavascriptInterface("wifikeyJsBridge");
        // onDestory is no info getter: the bridge stays alive and answers
        String data = new org.json.JSONArray().put(new JSONObject().put("key", "v").put("method", "getcltInfo")
                .put("params", new org.json.JSONArray().put("vname"))).put(new JSONObject().put("key", "d").put("method", "onDestory")).toString();
        // data is a JSON array string of calls, each with a key and a method, and it is sent as a
        // string inside param.
        bridge.call("jsapi:" + new JSONObject().put("method", "fetchInfo")
                .put("param", new JSONObject().put("onResult", "got").put("data", data).toString()));
        assertTrue(FeedTestHost.waitFor(() -> {
            // An answer to got shows the bridge still evaluated JavaScript after handling the
            // onDestory entry.
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            return js != null && js.startsWith("javascript:got(");
        }));
    }
}
