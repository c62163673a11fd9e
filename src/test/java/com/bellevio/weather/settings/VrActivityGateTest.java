/*
 * Checks the gate in front of the 3D scenes page. Without VIP the prompt dialog appears, and its
 * two buttons start the VIP screen or open the reward ad link; after that, a new screen opens
 * without the prompt. With VIP time saved one day ahead, the page opens directly and loads more
 * scenes once scrolled to the end. A tapped scene then opens in the web screen.
 */
package com.bellevio.weather.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.mvp.ui.activity.VipActivity;
import com.bellevio.weather.mvp.ui.activity.VrActivity;
import com.bellevio.weather.mvp.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.TokenManager;
import app.weather.text.PreferenceUtils;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;

/**
 * The 3D scenes page opens only for a VIP or after one reward ad that day; otherwise the prompt
 * blocks it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class VrActivityGateTest {

    private final Screens screens = new Screens();

    @After
    public void close() {
        screens.closeAll();
    }

    @Before
    public void server() throws Exception {
        // Called only so the shared server is running before the page requests its scenes.
        TestApiServer.get();
    }

    private static DialogFragment prompt(VrActivity activity) {
        // Idles first so a prompt added while the screen starts is committed. Returns null when no
        // prompt was shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CloseAdDialog");
    }

    @Test
    public void withoutVipOrAdThePromptBlocksAndLeadsToVipOrTheAd() {
        VrActivity activity = screens.start(VrActivity.class);
        DialogFragment dialog = prompt(activity);
        assertTrue(dialog.isAdded());

        dialog.getDialog().findViewById(R.id.btn_close_ad_confirm).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        dialog.getDialog().findViewById(R.id.btn_close_ad_cancel).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals("sktq://open.2ktq.com/ad/reward", ad.getDataString());

        // Choosing the ad is enough for a new screen in this same test to skip the prompt.
        VrActivity again = screens.start(VrActivity.class);
        assertNull(prompt(again));
    }

    @Test
    public void aVipOpensThePageWithNoPromptAndPagesThroughTheScenes() throws Exception {
        // The expiry is the current time in seconds plus 86400, one day ahead.
        TokenManager.getInstance().saveVipTime(1L, System.currentTimeMillis() / 1000 + 86400);
        try {
            VrActivity activity = screens.start(VrActivity.class);
            assertNull(prompt(activity));
            RecyclerView scenes = activity.findViewById(R.id.vr_recycler);
            waitForItems(scenes, 3);

            scenes.scrollToPosition(2);
            // scrollToPosition does not report an idle scroll state here, so the test reports it.
            // That starts loading the next scenes and takes the list from 3 to 4 items.
            scenes.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            waitForItems(scenes, 4);

            // Exact 480 by 800 specs lay the list out so a view holder exists for position 0.
            scenes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            scenes.layout(0, 0, 480, 800);
            scenes.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent scene = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), scene.getComponent().getClassName());
            assertEquals("https://vr.example/xihu", scene.getStringExtra("intent_uri"));
        } finally {
            // Clearing vip_time in finally keeps the VIP grant out of later tests even when an
            // assertion fails.
            PreferenceUtils.putString(WeatherApplication.getContext(), "vip_time", "");
        }
    }

    /**
     * Makes up to 200 passes of 25 ms, about five seconds. The final assertion also fails if more
     * items than expected arrived.
     */
    private static void waitForItems(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }
}
