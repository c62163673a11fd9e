/*
 * Robolectric tests for `MibeTorScreen`, shown through `SceneHost`. They feed crop data and time
 * values and advance frames so the scene can add or drop actors. They then check the actors by
 * name on the front stage, which is stage 1. One test taps the kettle through a real Android touch
 * and listens on RxBus for the state events it posts. Every test builds its own scene and calls
 * `SceneHost.show` before driving it.
 */
package app.mibetor;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.bellevio.weather.db.model.GameUserCropData;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;

import com.bellevio.weather.WeatherTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import event.StateEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherTestApplication.class)
public class FarmSceneTest {

    /**
     * Builds crop data through Gson from JSON holding one attack with status 2. The level and
     * attack id are spliced in as numbers.
     */
    private static GameUserCropData crop(int level, int attackId) {
        return new Gson().fromJson("{\"userCrop\":{\"level\":" + level + ",\"attacks\":[{\"attackId\":"
                + attackId + ",\"status\":2}]}}", GameUserCropData.class);
    }

    @Test
    public void cropAttackAndTimeCallsBringTheirActors() {
        MibeTorScreen scene = new MibeTorScreen(false);
        SceneHost.show(scene);
        // Before any crop data arrives, the back stage holds exactly one actor.
        assertEquals(1, SceneHost.stage(0).getActors().size);

        scene.onCropDataChanged(crop(3, 1));
        // Actors appear and leave over frames, so each change is followed by 100 frames before
        // anything is checked.
        SceneHost.frames(100);
        Stage front = SceneHost.stage(1);
        assertNotNull(SceneHost.actor(front, "tree"));
        assertNotNull(SceneHost.actor(front, "kettle"));
        assertNotNull(SceneHost.actor(front, "bird"));
        // The actor name is spelled "inset" here and below; the assertions depend on that exact
        // spelling.
        assertNull(SceneHost.actor(front, "inset"));

        // the bird attack ends and an insect attack starts
        scene.onCropDataChanged(crop(4, 2));
        SceneHost.frames(100);
        assertNull(SceneHost.actor(front, "bird"));
        assertNotNull(SceneHost.actor(front, "inset"));

        // The same time value brings the sitting dog in every test that uses it. Its meaning is
        // left to `MibeTorScreen`.
        scene.onTimeChanged(505L);
        SceneHost.frames(100);
        assertNotNull(SceneHost.actor(front, "dogSit"));
        scene.removeDogs();
        SceneHost.frames(100);
        assertNull(SceneHost.actor(front, "dogSit"));
    }

    /**
     * Collects the state strings posted on RxBus in arrival order. The test registers it only
     * after the scene is set up, so earlier events are not recorded.
     */
    public static class KettleEvents {
        final List<String> states = new ArrayList<>();

        @Subscribe(thread = EventThread.MAIN_THREAD)
        public void onState(StateEvent event) {
            states.add(event.getState());
        }
    }

    @Test
    public void tappingTheKettleWatersOnce() {
        MibeTorScreen scene = new MibeTorScreen(false);
        SceneHost host = SceneHost.show(scene);
        // Attack id 0 here, with only the kettle needed for the tap.
        scene.onCropDataChanged(crop(2, 0));
        SceneHost.frames(100);
        KettleEvents events = new KettleEvents();
        RxBus.get().register(events);

        Actor kettle = SceneHost.actor(SceneHost.stage(1), "kettle");
        View view = host.getView();
        float x = kettle.getX() + 4;
        // Scene y grows upward from the bottom, while touch y grows downward from the top, so the
        // actor's y is flipped against the view height. The 4-pixel offsets put the touch just
        // inside the kettle's lower-left corner.
        float y = view.getHeight() - kettle.getY() - 4;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same instant and point make a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The watering runs over these frames. Its start and complete events must both be posted
        // before the bus listener is removed.
        SceneHost.frames(1500);

        RxBus.get().unregister(events);
        // Exactly one start followed by one complete shows that a single tap waters once.
        assertEquals(Arrays.asList("start", "complete"), events.states);
    }

    @Test
    public void theSittingDogComesBackAfterTheActorsAreCleared() {
        MibeTorScreen scene = new MibeTorScreen(false);
        SceneHost.show(scene);
        scene.onTimeChanged(505L);
        SceneHost.frames(100);
        // After a full clear, the same time value must bring the dog back rather than be treated
        // as already handled.
        scene.clearActors();
        scene.onTimeChanged(505L);
        SceneHost.frames(100);
        assertNotNull(SceneHost.actor(SceneHost.stage(1), "dogSit"));
    }
}
