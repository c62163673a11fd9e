/*
 * Exercises AddCityActivity against a local city server and a database seeded with one saved city,
 * 北京 (101010100). setUp starts the server and saves that city before the activity is built, so
 * every count asserted below starts from that one city. The tests cover keyword search with
 * results and with none, adding a city from the hot grid, and refusing a city that is already
 * saved. They also cover returning a picked code to a caller that started the screen for a result,
 * and the location entry whose dialog adds a GPS city.
 */
package com.bellevio.weather.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.bellevio.weather.CityTestSupport;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.service.WeatherIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.weather.text.DatabaseHelper;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class AddCityActivityTest {

    private Application app;
    private AddCityActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is started before the activity is built, so a search typed in any test has it
        // to query.
        CityTestSupport.startServer();
        CityTestSupport.saveCity(new City("101010100", "北京", "北京", "北京", false));
        activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
    }

    /**
     * Setting the text starts the search. The wait ends when the list has rows or the empty-state
     * view is visible, so the helper returns for both outcomes, not only on a hit.
     */
    private ListView search(String keyword) throws Exception {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        ListView results = activity.findViewById(R.id.list_search);
        View empty = activity.findViewById(R.id.ll_empty_result);
        CityTestSupport.waitFor(() -> results.getCount() > 0 || empty.getVisibility() == View.VISIBLE);
        return results;
    }

    @Test
    public void searchesTheServerAndAddsTheChosenCity() throws Exception {
        ListView results = search("深圳");
        assertEquals(1, results.getCount());
        assertTrue(((City) results.getAdapter().getItem(0)).getInformation().toString().contains("深圳"));

        // Clicking the single 深圳 result adds 101280601 next to the saved 北京, selects it and starts
        // MainActivity.
        shadowOf(results).performItemClick(0);

        // Both the in-memory list and the City table go from 1 to 2, which shows the pick was kept
        // and also saved.
        assertEquals(2, UserCity.getCities().size());
        assertEquals(2, DatabaseHelper.getInstance().getAll(City.class).size());
        assertEquals("101280601", UserCity.getSelectCity().getCode());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptySearchShowsTheEmptyState() throws Exception {
        ListView results = search("火星");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_result).getVisibility());
        // On an empty result the list itself is hidden, not just left with zero rows.
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void aHotCityIsAdded() throws Exception {
        GridView hot = activity.findViewById(R.id.ask_circle_lv);
        // populateItems creates the grid's child views, so performItemClick has a view at the
        // given position.
        shadowOf(hot).populateItems();
        // the hot list: the location entry, then 北京, 上海 …
        shadowOf(hot).performItemClick(2);
        // Position 2 is 上海 (101020100): it joins 北京 to make two cities and becomes the selected
        // one.
        assertEquals(2, UserCity.getCities().size());
        assertEquals("101020100", UserCity.getSelectCity().getCode());
    }

    @Test
    public void aCityAlreadySavedIsNotAddedAgain() {
        GridView hot = activity.findViewById(R.id.ask_circle_lv);
        shadowOf(hot).populateItems();
        // 北京, saved in setUp
        shadowOf(hot).performItemClick(1);
        // A duplicate click only shows this toast; the table still holds the single city from
        // setUp.
        assertEquals("该城市已添加", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DatabaseHelper.getInstance().getAll(City.class).size());
    }

    @Test
    public void theVoicePagePicksACityByItsCode() {
        android.app.Activity voice = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // start opens the picker for a result with request code 102 on the calling activity.
        AddCityActivity.start(voice);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(voice).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        // The picker is built from the exact intent the caller recorded, so it runs in the mode
        // that start asks for.
        AddCityActivity picker = Robolectric.buildActivity(AddCityActivity.class, started.intent).setup().get();

        GridView hot = picker.findViewById(R.id.ask_circle_lv);
        shadowOf(hot).populateItems();
        // Position 3 is 101280101. In picker mode the code goes back as the "cid" result, and the
        // saved cities stay at one.
        shadowOf(hot).performItemClick(3);

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("101280101", shadowOf(picker).getResultIntent().getStringExtra("cid"));
        assertEquals(1, UserCity.getCities().size());
    }

    @Test
    public void theLocationEntryAsksThenAddsTheLocatedCity() throws Exception {
        // Both location permissions are granted before the click, so the test runs the path where
        // the app already holds them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        GridView hot = activity.findViewById(R.id.ask_circle_lv);
        shadowOf(hot).populateItems();
        shadowOf(hot).performItemClick(0);
        // Idling lets the transaction that shows LocationDialog complete, so findFragmentByTag can
        // find it.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View confirm = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LocationDialog")).getDialog().findViewById(R.id.btn_setting);
        confirm.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        City gps = UserCity.getGpsCity();
        assertNotNull(gps);
        assertTrue(gps.isGps());
        assertTrue(UserCity.getCities().contains(gps));
        // Confirming starts WeatherIntentService with the LOC.REQUEST action. The GPS city must
        // then be in the list and be the selected city.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WeatherIntentService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.bellevio.farm.weather.service.action.LOC.REQUEST", service.getAction());
        assertEquals(gps, UserCity.getSelectCity());
    }
}
