/*
 * Opens the watering challenge record activity against the test API server, waits for its list to
 * fill, and checks the summary totals and one term's reach count. The list is measured and laid
 * out by hand so its rows exist as child views.
 */
package com.bellevio.weather.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.WateringChallengeRecordActivity;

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
 * The watering challenge record lists the terms the API stand-in computes from its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class WateringRecordScreenTest {

    @Before
    public void setUp() throws Exception {
        // Starts the shared server before the activity sends its request.
        TestApiServer.get();
    }

    @Test
    public void recordShowsTotalsAndOneRowPerTerm() throws Exception {
        WateringChallengeRecordActivity activity = Robolectric.buildActivity(WateringChallengeRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.watering_record_list);
        // At most 400 polls at 25 ms, about 10 seconds, idling the main looper each time so the
        // response's UI work runs. The loop stops once the adapter exists and has rows.
        for (int i = 0; i < 400 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two rows, one for each term, 12 and 13.
        assertEquals(2, list.getAdapter().getItemCount());
        // Term 12 reached its goal every day, term 13 on five of seven days.
        assertEquals("2", ((TextView) activity.findViewById(R.id.enter_times_text)).getText().toString());
        // 7 is term 12's count, reached on every day of seven.
        assertEquals("7", ((TextView) activity.findViewById(R.id.max_times_text)).getText().toString());
        assertEquals("156", ((TextView) activity.findViewById(R.id.total_obtain_text)).getText().toString());
        // Laying out at 1000 by 2000 creates the row views; child 1 is term 13's row.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        TextView term = list.getChildAt(1).findViewById(R.id.tv_reach_count);
        // Term 13 reached its goal on 5 of its 7 days.
        assertEquals("5", term.getText().toString());
    }
}
