/*
 * Checks that FarmActivity, fed by the test API server, opens TreeGrowDialog and ReceivePropDialog
 * and that a dialog's callback reaches back into the farm. Setup reuses
 * FarmActivityTest.saveToken, and tearDown clears the login data in the same way. The test waits
 * for TreeGrowDialog, reads both dialogs and the dog views, uses prop 2 through ReceivePropDialog,
 * and then waits for the stored prop row to show a count of 1.
 */
package com.bellevio.weather.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.GameUserCropData;
import com.bellevio.weather.db.model.GameUserGameProp_Table;
import com.bellevio.weather.mvp.ui.view.ReceivePropDialog;
import com.bellevio.weather.mvp.ui.view.custom.TreeGrowDialog;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.TokenManager;
import app.weather.text.DatabaseHelper;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class FarmDialogsTest {

    @Before
    public void setUp() throws Exception {
        TestApiServer.get();
        FarmActivityTest.saveToken();
    }

    @After
    public void tearDown() {
        TokenManager.getInstance().clearLoginData();
    }

    @Test
    public void farmOpensItsDialogsAndTheirCallbacksReachIt() throws Exception {
        FarmActivity activity = Robolectric.buildActivity(FarmActivity.class).setup().get();
        // The test waits only for TreeGrowDialog and reads ReceivePropDialog immediately
        // afterwards, so both must be shown by the same moment.
        CityTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TreeGrowDialog") != null);

        // the served grow event (planet stage), and the new dog to receive
        TreeGrowDialog grow = (TreeGrowDialog) activity.getSupportFragmentManager().findFragmentByTag("TreeGrowDialog");
        assertEquals("下一阶段将开启星球功能", ((TextView) grow.getDialog().findViewById(R.id.tv_grow_dialog_message)).getText().toString());
        ReceivePropDialog dog = (ReceivePropDialog) activity.getSupportFragmentManager().findFragmentByTag("ReceivePropDialog");
        assertEquals("小黄狗", ((TextView) dog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("好饿呀，喂我吃点东西吧", ((TextView) activity.findViewById(R.id.tv_dog_tips)).getText().toString());
        // The dog list must hold exactly two entries once the farm has loaded.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_dogs)).getAdapter().getItemCount());

        // using the fertilizer from the farm's dialog hands the server's farm back to the farm
        dog.useProp(new Gson().fromJson("{\"gamePropId\":2,\"propCount\":1}", GameUserCropData.GameUserGameProp.class));
        // Polls the local row with gamePropId 2 until its count reads 1, which shows the farm
        // returned after the use was saved.
        CityTestSupport.waitFor(() -> DatabaseHelper.getInstance().query(GameUserCropData.GameUserGameProp.class,
                GameUserGameProp_Table.gamePropId.eq(2L)).getPropCount() == 1);
    }
}
