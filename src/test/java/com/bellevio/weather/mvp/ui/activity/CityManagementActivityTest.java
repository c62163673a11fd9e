/*
 * Robolectric tests of `CityManagementActivity`. Each test saves three cities: a GPS city 深圳, then
 * 北京 and 上海. `open` starts the screen the way a caller would, through
 * `CityManagementActivity.start` from a plain activity. The tests then check the listed order,
 * picking a city, deleting one in edit mode, adding one through the add screen, and whether the
 * pick survives when the store is read again. Results are read from the activity's shadow: the
 * result code and the "cityId" extra.
 */
package com.bellevio.weather.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class CityManagementActivityTest {

    private City gps;
    private City beijing;
    private City shanghai;

    @Before
    public void setUp() throws Exception {
        CityTestSupport.startServer();
        // The `true` flag marks the located city, which is expected to be listed first and cannot
        // be deleted.
        gps = CityTestSupport.saveCity(new City("101280601", "深圳", "广东", "深圳", true));
        beijing = CityTestSupport.saveCity(new City("101010100", "北京", "北京", "北京", false));
        shanghai = CityTestSupport.saveCity(new City("101020100", "上海", "上海", "上海", false));
    }

    private Activity open(long cityId) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 100 is passed through `start`. The started intent is then taken from the
        // host's shadow and used to build the real screen.
        CityManagementActivity.start(home, cityId, 100);
        Intent started = shadowOf(home).getNextStartedActivity();
        ActivityController<CityManagementActivity> controller = Robolectric.buildActivity(CityManagementActivity.class, started);
        return controller.setup().get();
    }

    private static View row(ListView list, int position) {
        // Forces the list to create its child views. Without this, `getChildAt` would have no rows
        // to return.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    @Test
    public void listsTheCitiesGpsFirstAndReturnsThePickedOne() {
        Activity activity = open(beijing.getId());
        ListView list = activity.findViewById(R.id.city_management_list_view);
        assertEquals(3, list.getCount());
        assertEquals(gps.getId(), ((City) list.getItemAtPosition(0)).getId());

        // Position 2 is 上海 because the GPS city leads the list.
        shadowOf(list).performItemClick(2);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(shanghai.getId(), shadow.getResultIntent().getLongExtra("cityId", 0));
        // Picking also stores the selection, not only the result intent.
        assertEquals(shanghai.getId(), UserCity.getSelectCity().getId());
    }

    @Test
    public void deletesACityInEditModeButNeverTheGpsCity() {
        Activity activity = open(beijing.getId());
        ListView list = activity.findViewById(R.id.city_management_list_view);
        activity.findViewById(R.id.city_action_edit).performClick();

        // The GPS row has no expand arrow in edit mode, so it offers no delete button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.expand_arrow).getVisibility());
        row(list, 1).findViewById(R.id.expand_arrow).performClick();
        View delete = row(list, 1).findViewById(R.id.button_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();

        assertEquals(2, list.getCount());
        assertEquals(2, UserCity.getCities().size());
        assertEquals(2, DatabaseHelper.getInstance().getAll(City.class).size());
        // With 北京 gone, 上海 moves to index 1.
        assertEquals(shanghai.getId(), UserCity.getCities().get(1).getId());
        // the deleted city was the shown one: the first city is returned instead
        activity.onBackPressed();
        // The shown city 北京 was deleted, so going back returns the first city, the GPS city.
        assertEquals(gps.getId(), shadowOf(activity).getResultIntent().getLongExtra("cityId", 0));
    }

    @Test
    public void addsACityThroughTheAddCityScreen() {
        Activity activity = open(gps.getId());
        activity.findViewById(R.id.city_action_plus).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddCityActivity.class.getName(), add.intent.getComponent().getClassName());
        // The add screen is started for a result with request code 101.
        assertEquals(101, add.requestCode);

        City guangzhou = CityTestSupport.saveCity(new City("101280101", "广州", "广东", "广州", false));
        // The new city is saved before the result arrives, because the screen reads the list back
        // from the store.
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("cityId", guangzhou.getId()));

        ListView list = activity.findViewById(R.id.city_management_list_view);
        assertEquals(4, list.getCount());
    }

    @Test
    public void thePickedCityIsSelectedAgainAfterARestart() throws Exception {
        // the GPS city stored after the others, as when location is turned on later
        DatabaseHelper.getInstance().delete(gps);
        CityTestSupport.saveCity(new City("101280601", "深圳", "广东", "深圳", true));
        Activity activity = open(beijing.getId());
        // The GPS city is still listed first, so position 2 is 上海 even though its stored index is
        // 1.
        shadowOf((ListView) activity.findViewById(R.id.city_management_list_view)).performItemClick(2);
        // The preference holds the stored index 1, not the list position 2. This is what lets the
        // pick be found again.
        CityTestSupport.waitFor(() -> PreferenceUtils.getInt(activity, "select_city", 0) == 1);

        // The server is started again before the selected city is read back, which must still be
        // 上海.
        CityTestSupport.startServer();
        assertEquals(shanghai.getId(), UserCity.getSelectCity().getId());
    }
}
