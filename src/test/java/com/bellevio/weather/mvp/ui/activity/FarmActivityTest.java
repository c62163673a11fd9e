/*
 * Builds FarmActivity against the test API server with a saved login token. It checks what the
 * farm shows from the served data, then waters the farm by tapping the libGDX scene. setUp starts
 * the server and saves the token before each activity is built. tearDown clears the login data, so
 * the token does not carry over to other tests through the TokenManager singleton. The other farm
 * tests in this package reuse saveToken.
 */
package com.bellevio.weather.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.Actor;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.db.model.UserTokenData;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.TokenManager;
import app.mibetor.SceneHost;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class FarmActivityTest {

    /** The device's token, as the app keeps it once the server gave one. */
    static void saveToken() {
        // Gson fills the object in the same shape as a server reply: a token plus a nested
        // sktqToken that carries uid 1000.
        TokenManager.getInstance().saveTokenData(new Gson().fromJson(
                "{\"token\":\"t.e30.s\",\"sktqToken\":{\"uid\":1000}}", UserTokenData.class));
    }

    @Before
    public void setUp() throws Exception {
        TestApiServer.get();
        saveToken();
    }

    @After
    public void tearDown() {
        TokenManager.getInstance().clearLoginData();
    }

    @Test
    public void farmShowsTheServedCrop() throws Exception {
        FarmActivity activity = Robolectric.buildActivity(FarmActivity.class).setup().get();
        TextView rank = activity.findViewById(com.bellevio.weather.R.id.tv_rank_tips);
        // The rank text is the sign that the farm reply has been applied. The other views are then
        // read directly, so they must be filled by the same moment.
        CityTestSupport.waitFor(() -> "第12名".contentEquals(rank.getText()));
        assertEquals("再浇水60g升级", ((TextView) activity.findViewById(com.bellevio.weather.R.id.tv_water_tips)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(com.bellevio.weather.R.id.tv_message_tips)).getText().toString());
        assertEquals("×120", ((TextView) activity.findViewById(com.bellevio.weather.R.id.tv_water_total)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(com.bellevio.weather.R.id.rl_farm_container).getVisibility());
    }

    @Test
    public void theKettleWatersTheFarm() throws Exception {
        FarmActivity activity = Robolectric.buildActivity(FarmActivity.class).setup().get();
        TextView water = activity.findViewById(com.bellevio.weather.R.id.tv_water_total);
        // Waiting for ×120 first makes sure the later drop to ×110 comes from the tap and not from
        // the initial load.
        CityTestSupport.waitFor(() -> "×120".contentEquals(water.getText()));
        // Runs 200 frames so the stage and its kettle actor exist and have positions before they
        // are read.
        SceneHost.frames(200);

        Actor kettle = SceneHost.actor(SceneHost.stage(1), "kettle");
        View game = ((ViewGroup) activity.findViewById(com.bellevio.weather.R.id.bg_gxd)).getChildAt(0);
        float x = kettle.getX() + 4;
        // Stage y counts up from the bottom while touch y counts down from the top, so y is
        // flipped against the view height. The 4 px offset lands inside the kettle. For example,
        // height 800 and kettle y 100 give touch y 696.
        float y = game.getHeight() - kettle.getY() - 4;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point make one tap for the scene's input.
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // 1500 frames let the watering play out. The counter then goes from 120 down 10 to ×110,
        // and the tip goes from 60g to 50g.
        SceneHost.frames(1500);
        CityTestSupport.waitFor(() -> "×110".contentEquals(water.getText()));
        assertEquals("再浇水50g升级", ((TextView) activity.findViewById(com.bellevio.weather.R.id.tv_water_tips)).getText().toString());
    }
}
