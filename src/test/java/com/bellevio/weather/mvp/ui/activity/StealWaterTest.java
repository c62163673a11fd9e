/*
 * Tests the water-stealing screens against the test API server with a saved login token. The map
 * test sets 北京 as the GPS city, waits for StealMapActivity's libGDX stage to hold two actors, then
 * clicks the first and expects StealWaterDetailActivity to open with that player. Each detail test
 * builds the screen for one player and posts a LoginEvent carrying the user's crop, which starts a
 * steal. With the glove the steal succeeds, a guard dog stops it, and without the glove a
 * daily-limit toast shows. tearDown resets the GPS city and login data, which later tests would
 * otherwise inherit.
 */
package com.bellevio.weather.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.GameUserCropData;
import com.bellevio.weather.db.model.GameUserStatusData;
import com.bellevio.weather.db.model.UserCity;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.account.TokenManager;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;
import event.LoginEvent;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class StealWaterTest {

    @Before
    public void setUp() throws Exception {
        TestApiServer.get();
        FarmActivityTest.saveToken();
    }

    @After
    public void tearDown() {
        UserCity.setGpsCity(null);
        TokenManager.getInstance().clearLoginData();
    }

    @Test
    public void mapShowsABubblePerPlayerOfTheCityAndOneOpensTheirFarm() throws Exception {
        City beijing = new City();
        beijing.setCode("101010100");
        UserCity.setGpsCity(beijing);
        StealMapActivity activity = Robolectric.buildActivity(StealMapActivity.class).setup().get();
        CityTestSupport.waitFor(() -> {
            // Each poll advances the main looper by 100 ms, so posted work and the stage setup can
            // run between checks.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Gdx.input and the processor type are checked before the cast, so the condition stays
            // false instead of throwing until the stage is installed.
            return Gdx.input != null && Gdx.input.getInputProcessor() instanceof Stage
                    && ((Stage) Gdx.input.getInputProcessor()).getActors().size == 2;
        });

        Actor bubble = ((Stage) Gdx.input.getInputProcessor()).getActors().get(0);
        // Each listener's clicked is called directly instead of sending touches, so every listener
        // on a bubble must be a ClickListener for the cast to hold.
        for (EventListener listener : bubble.getListeners()) {
            ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
        }
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StealWaterDetailActivity.class.getName(), detail.getComponent().getClassName());
        GameUserStatusData user = (GameUserStatusData) detail.getSerializableExtra("trans_data");
        // The two bubbles are players 2001 and 2002, and either one may come first in the stage.
        assertTrue(user.getUid() == 2001 || user.getUid() == 2002);
    }

    private static StealWaterDetailActivity detail(String user) {
        // Builds the detail screen the way the map opens it, with the player put under
        // "trans_data" as a GameUserStatusData parsed from JSON.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StealWaterDetailActivity.class);
        intent.putExtra("trans_data", new Gson().fromJson(user, GameUserStatusData.class));
        return Robolectric.buildActivity(StealWaterDetailActivity.class, intent).setup().get();
    }

    /** The crop the app gets after login (TokenManager posts it), with the steal glove (prop 14). */
    private static void cropArrives() {
        // The posted crop belongs to uid 1000 and holds exactly one of prop 14.
        RxBus.get().post(new LoginEvent(4, new Gson().fromJson(
                "{\"uid\":1000,\"userGameProp\":[{\"gamePropId\":14,\"propCount\":1}]}", GameUserCropData.class)));
    }

    @Test
    public void detailStealsWithTheGloveAndADogStopsIt() throws Exception {
        StealWaterDetailActivity activity = detail("{\"uid\":2001,\"cname\":\"小王\",\"cropLevel\":3}");
        // The title is the player's cname followed by 的农场.
        assertEquals("小王的农场", activity.getTitle().toString());
        cropArrives();
        // The steal result shows only as a toast, so the test polls the latest toast text until
        // the success message appears.
        CityTestSupport.waitFor(() -> "成功偷水26G".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_dog).getVisibility());
        activity.finish();

        // hasDog true turns the same steal into a failure toast that names the owner, and iv_dog
        // becomes visible, whereas it stayed GONE without hasDog.
        StealWaterDetailActivity guarded = detail("{\"uid\":2002,\"cname\":\"小李\",\"cropLevel\":5,\"hasDog\":true}");
        cropArrives();
        CityTestSupport.waitFor(() -> "被小李的狗发现了，偷水失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, guarded.findViewById(R.id.iv_dog).getVisibility());
        guarded.finish();
    }

    @Test
    public void detailWithoutAGloveTellsTheDailyLimit() {
        StealWaterDetailActivity activity = detail("{\"uid\":2001,\"cname\":\"小王\"}");
        // An empty userGameProp list means no glove. Here the toast is checked after a single
        // looper idle, without polling.
        RxBus.get().post(new LoginEvent(4, new Gson().fromJson("{\"uid\":1000,\"userGameProp\":[]}", GameUserCropData.class)));
        ShadowLooper.idleMainLooper();
        assertEquals("偷取失败，已达单日偷水上限！", ShadowToast.getTextOfLatestToast());
        activity.finish();
    }
}
