/*
 * Tests for disliking a feed item and reporting comments, run under Robolectric against a
 * FeedServer that FeedTestHost starts before each test and stops after it. Most tests open the
 * main screen, click through the real views or dialogs, then poll the server's recorded reports by
 * pid until the expected body arrives or FeedTestHost.waitFor gives up. One test runs the dislike
 * task directly, and one checks only how the dislike edit dialog trims its input.
 */
package com.raltarel.feed;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.feed.jubao.WkFeedReportDialog;
import com.raltarel.feed.jubao.WkFeedReportHelper;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.task.FeedDislikeReportTask;
import com.raltarel.feed.ui.MainActivity;
import com.raltarel.feed.ui.widget.FeedDislikeEditDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DislikeAndReportTest {
    /**
     * Replaced in setUp for every test, so no report recorded by one test can be seen by the next.
     */
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = FeedTestHost.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the body of the earliest recorded report whose pid matches, or null when none has
     * arrived yet, which lets waitFor poll it.
     */
    private JSONObject report(String pid) {
        // Scans the list while holding the server's monitor, so the read is under the same lock as
        // any code that synchronizes on the server.
        synchronized (server) {
            for (JSONObject report : server.reports) {
                if (pid.equals(report.optString("pid"))) {
                    return report.optJSONObject("body");
                }
            }
        }
        return null;
    }

    @Test
    public void dislikedItemLeavesTheListAndIsReported() throws Exception {
        MainActivity main = FeedTestHost.startMainScreen();
        View root = main.getWindow().getDecorView();
        View cell = FeedTestHost.find(root, TextView.class, "Headline story 1");
        // Climbs from the title's TextView to the list's direct child, which is the whole row, so
        // the dislike button is looked up inside that row only.
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.findViewById(R.id.feed_item_dislike).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View reason = FeedTestHost.find(pop, TextView.class, "Not interested");
        // The reason's label is not the clickable part: climb to the first ancestor that is a
        // ViewGroup and carries a tag.
        while (!(reason.getTag() != null && reason instanceof ViewGroup)) {
            reason = (View) reason.getParent();
        }
        reason.performClick();
        assertTrue(FeedTestHost.waitFor(() -> report("cds005001") != null));
        JSONObject dislike = report("cds005001");
        // The JSON is the failure message, so a mismatch shows the whole body that was sent.
        assertTrue(dislike.toString(), "a1".equals(dislike.optString("id")) && dislike.optString("dislike").contains("-101"));
        // The row must also leave the list, and that happens asynchronously, hence the polling.
        assertTrue(FeedTestHost.waitFor(() -> FeedTestHost.find(root, TextView.class, "Headline story 1") == null));
    }

    @Test
    public void dislikeReportSendsTheItemsDocIdAsItemId() throws Exception {
        // The item's id is a1 but its url carries docId=d1, so itemId must come from the url;
        // run() is called on the task directly with no screen involved.
        new FeedDislikeReportTask("-101", new FeedItem("{\"id\": \"a1\", \"url\": \"https://news.feed.invalid/a1.html?docId=d1\"}")).run();
        assertTrue(FeedTestHost.waitFor(() -> report("cds005001") != null));
        assertEquals("d1", report("cds005001").optString("itemId"));
    }

    @Test
    public void commentReportSendsTheTickedReason() throws Exception {
        MainActivity main = FeedTestHost.startMainScreen();
        WkFeedReportHelper.getInstance().reportComment(main, "a1", "a1", "c1", 1);
        WkFeedReportDialog dialog = (WkFeedReportDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Passing null for the text picks a CheckBox by type alone, which ticks a reason before
        // submitting.
        CheckBox first = FeedTestHost.find(dialog.getWindow().getDecorView(), CheckBox.class, null);
        first.performClick();
        FeedTestHost.find(dialog.getWindow().getDecorView(), TextView.class,
                main.getString(R.string.araapp_feed_news_comment_report_submit)).performClick();
        assertTrue(FeedTestHost.waitFor(() -> report("cmt001006") != null));
        assertTrue(report("cmt001006").toString(), "c1".equals(report("cmt001006").optString("cmtId")));
    }

    @Test
    public void cancelledCommentReportIsNotSent() throws Exception {
        MainActivity main = FeedTestHost.startMainScreen();
        WkFeedReportHelper.getInstance().reportComment(main, "a1", "a1", "c1", 1);
        WkFeedReportDialog cancelled = (WkFeedReportDialog) ShadowDialog.getLatestDialog();
        FeedTestHost.find(cancelled.getWindow().getDecorView(), CheckBox.class, null).performClick();
        cancelled.cancel();
        // Waits for the dismissal to finish before the second report starts, so the two dialogs
        // cannot overlap.
        assertTrue(FeedTestHost.waitFor(() -> !cancelled.isShowing()));
        // a report sent afterwards is the first one the server gets
        WkFeedReportHelper.getInstance().reportComment(main, "a1", "a1", "c2", 1);
        WkFeedReportDialog dialog = (WkFeedReportDialog) ShadowDialog.getLatestDialog();
        FeedTestHost.find(dialog.getWindow().getDecorView(), CheckBox.class, null).performClick();
        FeedTestHost.find(dialog.getWindow().getDecorView(), TextView.class,
                main.getString(R.string.araapp_feed_news_comment_report_submit)).performClick();
        // report() returns the first matching report, so if the cancelled dialog had sent
        // anything, cmtId would read c1 and the check below would fail.
        assertTrue(FeedTestHost.waitFor(() -> report("cmt001006") != null));
        assertTrue(report("cmt001006").toString(), "c2".equals(report("cmt001006").optString("cmtId")));
    }

    @Test
    public void overlongDislikeTextKeepsItsSpaces() throws Exception {
        MainActivity main = FeedTestHost.startMainScreen();
        FeedDislikeEditDialog dialog = new FeedDislikeEditDialog(main);
        dialog.show();
        StringBuilder text = new StringBuilder();
        // 401 copies of a five-letter word plus a space: 2406 characters, 2005 of them letters.
        for (int i = 0; i < 401; i++) {
            text.append("abcde ");
        }
        FeedTestHost.find(dialog.getWindow().getDecorView(), EditText.class, null).setText(text);
        // cut after the 2000th letter, the spaces between the words kept
        assertEquals(text.substring(0, 2399), dialog.getInput());
    }
}
