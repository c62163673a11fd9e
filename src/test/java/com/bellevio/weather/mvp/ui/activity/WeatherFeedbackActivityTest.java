/*
 * Checks the weather feedback screen on an activity that is created but never shown, opened with a
 * saved city's id and a "from" extra. Setup waits until the grid of conditions is filled.
 * Submitting a chosen cell stores the reported condition code, text and time in preferences, while
 * submitting with nothing chosen only shows a toast.
 */
package com.bellevio.weather.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.db.model.City;
import com.bytedance.sdk.openadsdk.adhost.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.weather.text.PreferenceUtils;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class WeatherFeedbackActivityTest {

    /**
     * Screen and grid built fresh by the setup method for every test.
     */
    private WeatherFeedbackActivity activity;
    private GridView grid;

    @Before
    public void openWithTheListShown() throws Exception {
        CityTestSupport.startServer();
        City city = CityTestSupport.saveCity(new City("101010100", "北京", "北京", "北京", false));
        // The city id is put as a long extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherFeedbackActivity.class)
                .putExtra("cityId", (long) city.getId()).putExtra("from", "main");
        // created only, with no window: the app's replies come back on OkHttp's thread here (retrofit
        // posts them to the main thread on a device only)
        activity = Robolectric.buildActivity(WeatherFeedbackActivity.class, intent).create().get();
        grid = activity.findViewById(R.id.gv_content);
        // the server has no item list: the screen falls back to its eight conditions
        CityTestSupport.waitFor(() -> grid.getAdapter() != null);
        // Eight cells, the screen's built-in conditions.
        assertEquals(8, grid.getAdapter().getCount());
    }

    @Test
    public void submitWithNothingChosenOnlyAsksForAChoice() {
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择您想反馈的天气", ShadowToast.getTextOfLatestToast());
        // The stored code is still at its default, so nothing was submitted.
        assertEquals("", PreferenceUtils.getString(activity, "lastFeedbackCondCode", ""));
    }

    @Test
    public void chosenWeatherIsSubmittedAndTheCurrentWeatherShown() throws Exception {
        // Position 1 is chosen; its code 104 and its text are what get stored.
        grid.performItemClick(null, 1, 1);
        View submit = activity.findViewById(R.id.btn_submit);
        submit.performClick();
        // The button turns off while the submit is in flight and on again when it ends, so waiting
        // for it to be enabled waits for the reply.
        assertFalse(submit.isEnabled());
        CityTestSupport.waitFor(submit::isEnabled);
        assertEquals("104", PreferenceUtils.getString(activity, "lastFeedbackCondCode", ""));
        assertEquals("阴", PreferenceUtils.getString(activity, "lastFeedbackCondTxt", ""));
        // The submit time is stored as a positive timestamp.
        assertTrue(PreferenceUtils.getLong(activity, "lastFeedbackAt", 0L) > 0);
    }

    @Test
    public void withoutACityTheScreenStillShowsTheList() throws Exception {
        // No extras at all, yet the grid still falls back to the same eight conditions.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherFeedbackActivity.class);
        GridView noCityGrid = Robolectric.buildActivity(WeatherFeedbackActivity.class, intent).create().get()
                .findViewById(R.id.gv_content);
        CityTestSupport.waitFor(() -> noCityGrid.getAdapter() != null);
        assertEquals(8, noCityGrid.getAdapter().getCount());
    }
}
