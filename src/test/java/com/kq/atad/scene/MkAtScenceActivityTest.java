/*
 * Starts the scene activity for a "cache" scene after setting the ad config, checks the scanning
 * view, and advances the main looper's clock past the scan. It then checks the card list and the
 * score, clicks a card's button, and pauses and resumes the activity. After that, one card fewer
 * remains and a toast has been shown.
 */
package com.kq.atad.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kq.atad.R;
import com.kq.atad.core.config.AdConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MkAtScenceActivityTest {

    @Test
    public void scanSceneScansThenListsRiskCardsAndClearsAHandledOne() {
        // Set before the activity is built, so it can read close_btn 0 and app_icon_name false
        // when it is created.
        AdConfigManager.getInstance().setConfig("{\"global\":{\"close_btn\":0,\"app_icon_name\":false}}");
        ActivityController<MkAtScenceActivity> controller = Robolectric.buildActivity(MkAtScenceActivity.class,
                new Intent().putExtra("trigger", "weather_home").putExtra("scene", "cache")).setup();
        MkAtScenceActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mkAtCacheScanningView).getVisibility());

        // idleFor advances the looper's simulated clock by 3 seconds and runs the delayed scan
        // steps without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.scanning_view).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        int cards = list.getAdapter().getItemCount();
        assertTrue(cards > 1);
        int score = Integer.parseInt(((TextView) activity.findViewById(R.id.mTv_score)).getText().toString());
        // A score below 100 goes with the risk cards found by the scan.
        assertTrue(score < 100);

        // Exact specs of 1080 by 5000 leave room for the cards, so child 1 exists to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        list.getChildAt(1).findViewById(R.id.card_button).performClick();
        // Pausing and resuming acts as returning from the card's action; the removal is checked
        // after 2 more seconds of looper time.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(cards - 1, list.getAdapter().getItemCount());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }
}
