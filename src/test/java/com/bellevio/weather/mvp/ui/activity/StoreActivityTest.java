/*
 * Tests the store as an activity and as a fragment, with the item list served by the API server
 * that TestApiServer.get() returns. Each test waits for three rows, lays the list out so rows
 * exist, then opens a row and finds the StoreItemDialog by its tag to read the item's name. The
 * activity test also checks that the dialog's receive button sends no order request and that
 * finishing the store starts FarmActivity.
 */
package com.bellevio.weather.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.fragment.StoreFragment;
import com.bellevio.weather.mvp.ui.view.custom.StoreItemDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;
import stub.server.ApiStandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class StoreActivityTest {

    @Test
    public void storeListsTheServedItemsAndAnItemOpensUnbought() throws Exception {
        ApiStandInServer server = TestApiServer.get();
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.store_list);
        // The list loads asynchronously; three rows is the number of items the server returns.
        CityTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out the list makes row 0 have a view holder; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("小狗", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        row.itemView.findViewById(R.id.btn_action).performClick();
        // Idling the main looper runs the dialog's fragment transaction, so findFragmentByTag
        // finds it.
        shadowOf(Looper.getMainLooper()).idle();
        StoreItemDialog dialog = (StoreItemDialog) activity.getSupportFragmentManager().findFragmentByTag("StoreItemDialog");
        assertEquals("看家护院，防止偷水", ((TextView) dialog.getDialog().findViewById(R.id.item_name)).getText().toString());

        // buying: the receive button places no order, nothing is paid
        dialog.getDialog().findViewById(R.id.receive_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every recorded request is checked, and the request text is the failure message, so a
        // failing assertion names the order call.
        for (String request : server.getRequests()) {
            assertFalse(request, request.contains("/shop/order/") || request.contains("ugp_order"));
        }

        // leaving the store lands on the farm
        activity.finish();
        // Finishing may start several activities, so all recorded intents are gathered before
        // looking for FarmActivity.
        List<String> started = new ArrayList<>();
        // getNextStartedActivity returns null once every recorded intent has been taken, which
        // ends the loop.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(FarmActivity.class.getName()));
    }

    @Test
    public void storePageListsTheServedItemsAndAnItemOpensItsDialog() throws Exception {
        TestApiServer.get();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment alone, in a plain FragmentActivity; commitNow creates its view before the
        // list is looked up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoreFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.recycler_store_items);
        CityTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // On this page a click on the whole row, not on its action button, opens the dialog.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StoreItemDialog dialog = (StoreItemDialog) activity.getSupportFragmentManager().findFragmentByTag("StoreItemDialog");
        assertEquals("看家护院，防止偷水", ((TextView) dialog.getDialog().findViewById(R.id.item_name)).getText().toString());
    }
}
