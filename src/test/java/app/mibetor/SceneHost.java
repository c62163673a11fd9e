/*
 * Hosts an ApplicationListener in a GL fragment inside a throwaway activity. Tests can then step
 * the main looper and look up stages and named actors. Those lookups read the global Gdx.input, so
 * show must run before stage or actor are called.
 */
package app.mibetor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.bellevio.weather.mvp.ui.fragment.BaseGdxFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Runs a scene in a BaseGdxFragment the way the app's GL fragments do, and reads its stages back
 * from the input processor the scene installs.
 */
public class SceneHost extends BaseGdxFragment {
    /**
     * onCreateView reads this field, so show assigns it before committing the fragment; if it were
     * left null, null would be passed to initializeForView.
     */
    private ApplicationListener scene;

    public static SceneHost show(ApplicationListener scene) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SceneHost host = new SceneHost();
        host.scene = scene;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        // Lets 100 ms of main-looper time pass so that work posted while the view was created can
        // run before the host is returned.
        frames(100);
        return host;
    }

    public static void frames(long millis) {
        // Advances the main looper's clock by the given span and runs every task due within it.
        // Tests use this to wait out fades and posted work.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    public static Stage stage(int index) {
        // Assumes the scene installed an InputMultiplexer, and the cast fails otherwise. The index
        // counts that multiplexer's processors in order.
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(index);
    }

    public static Actor actor(Stage stage, String name) {
        // Scans only the stage's top-level actors, so children inside groups are not searched.
        // Returns null when no actor has the name.
        for (Actor actor : stage.getActors()) {
            if (name.equals(actor.getName())) {
                return actor;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the GL view for the stored scene with a default configuration.
        return initializeForView(scene, new AndroidApplicationConfiguration());
    }
}
