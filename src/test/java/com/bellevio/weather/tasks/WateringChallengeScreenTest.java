/*
 * Runs the watering challenge activity against the shared test API server and checks what it shows
 * and which requests it makes. setUp and tearDown both reset the server's task state, and tearDown
 * also switches reward video fill off, so no test depends on the order of another. Because the
 * term arrives asynchronously, each test waits for the waiting count text to fill before
 * asserting. The server's request log holds method-and-path strings, and comparing it before and
 * after a click tells which calls that click caused.
 */
package com.bellevio.weather.tasks;

import static com.bellevio.weather.CityTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.WateringChallengeActivity;
import com.bellevio.weather.mvp.ui.activity.WateringChallengeRecordActivity;
import com.bellevio.weather.mvp.ui.activity.WebViewActivity;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;
import stub.server.ApiStandInServer;

/**
 * The watering challenge shows the term the API stand-in serves; entering it takes a reward video,
 * which the ad stand-in answers with no ad unless the test fills it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class WateringChallengeScreenTest {

    /**
     * Shared server whose request log lists each call as method plus path, for example "POST
     * /task/v1/challenge/enter/challenge".
     */
    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApiServer.get();
        // Reset before as well as after, so task state left by a test in another class does not
        // leak in.
        server.resetTasks();
    }

    @After
    public void tearDown() {
        // The fill setting is set through a static call on the SDK class, so it is switched off
        // again before the next test.
        TTAdSdk.setRewardVideoFill(false);
        server.resetTasks();
    }

    private static String text(WateringChallengeActivity activity, int id) {
        // Reads a view by id as a String; the cast fails if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCurrentTermAndWithoutAnAdEntersNothing() throws Exception {
        WateringChallengeActivity activity = Robolectric.buildActivity(WateringChallengeActivity.class).setup().get();
        // A non-empty waiting count is the signal that the term has loaded.
        waitFor(() -> text(activity, R.id.waiting_count_text).length() > 0);
        assertEquals("6200", text(activity, R.id.total_obtain_text));
        assertEquals("1280", text(activity, R.id.waiting_count_text));
        assertEquals("看视频报名", text(activity, R.id.action_button));

        // Log size before the click, so the sublist below holds only the requests made after it.
        int served = server.getRequests().size();
        activity.findViewById(R.id.action_button).performClick();
        waitFor(() -> "暂时没有视频".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂时没有视频", ShadowToast.getTextOfLatestToast());
        // With no ad filled, the click must not lead to an enter request.
        assertFalse(server.getRequests().subList(served, server.getRequests().size()).contains("POST /task/v1/challenge/enter/challenge"));
    }

    @Test
    public void aWatchedRewardVideoEntersShowsTheEnergyAndTheEnteredPage() throws Exception {
        // Ad fill is switched on before the activity is built.
        TTAdSdk.setRewardVideoFill(true);
        WateringChallengeActivity activity = Robolectric.buildActivity(WateringChallengeActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.waiting_count_text).length() > 0);

        activity.findViewById(R.id.action_button).performClick();
        // Waits until any DialogFragment is attached; the enter request must already be in the log
        // by then.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        assertTrue(server.getRequests().contains("POST /task/v1/challenge/enter/challenge"));
        Dialog dialog = null;
        // If several dialog fragments exist, the last one in the manager's list is taken.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = ((DialogFragment) fragment).getDialog();
            }
        }
        // dialog stays null only if no DialogFragment was found, which the wait above rules out.
        assertEquals("获得10能量", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        waitFor(() -> "已报名".equals(text(activity, R.id.action_button)));
        // The entered count shows 1281, one above the 1280 that the waiting count showed before
        // entry.
        assertEquals("1281", text(activity, R.id.enter_count_text));
    }

    @Test
    public void recordHelpAndBannerStartNoRewardVideo() throws Exception {
        WateringChallengeActivity activity = Robolectric.buildActivity(WateringChallengeActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.waiting_count_text).length() > 0);
        // Toasts raised while loading are cleared so the count below covers only the three taps.
        ShadowToast.reset();

        activity.findViewById(R.id.watering_record_button_layout).performClick();
        // getNextStartedActivity consumes the intent it returns, so the banner click's intent is
        // the next one read.
        assertEquals(WateringChallengeRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.banner_image).performClick();
        Intent banner = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), banner.getComponent().getClassName());
        // The banner's target address travels in the intent_uri extra.
        assertEquals("https://challenge.example/banner", banner.getStringExtra("intent_uri"));
        activity.findViewById(R.id.help_text).performClick();
        // Zero toasts after all three taps means none of them hit the no-ad toast path.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
