/*
 * Checks the weather background page in Robolectric: that a theme written to preferences is picked
 * up once the activity goes back through stop and start, and that an exception thrown by
 * updateBackground during resume does not keep the fragment from resuming. The first test unpacks
 * a theme holding a "screen_sun_day" screen and looks for the actor of that name on the first
 * stage before and after the theme is chosen. SceneHost.frames is called between steps so that the
 * page's scene has run before its actors are read.
 */
package app.mibetor;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.WeatherTestApplication;
import com.bellevio.weather.mvp.ui.fragment.WeatherBgPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import app.weather.text.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherTestApplication.class)
public class WeatherBgPageTest {

    @Test
    public void aChosenThemeIsLoadedWhenThePageComesBack() throws Exception {
        // The nanoTime suffix gives each run its own theme name, so a theme left behind by an
        // earlier run cannot be the one the page finds.
        String theme = "autumn" + System.nanoTime();
        ThemePacks.unpack(WeatherApplication.getContext(), new File(ThemeManager.forTheme(theme).getThemeDir()), "screen_sun_day");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        WeatherBgPageFragment page = new WeatherBgPageFragment();
        // commitNow attaches the fragment synchronously, so its view exists before
        // updateBackground is called.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SceneHost.frames(200);

        // the default theme has no sun screen: the bundled default stays
        page.updateBackground("screen_sun_day", 0);
        SceneHost.frames(400);
        // Before any preference is written, no actor with the screen's name is on the first stage,
        // yet the dynamic background layout stays visible.
        assertNull(SceneHost.actor(SceneHost.stage(0), "screen_sun_day"));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.dynamic_bg_layout).getVisibility());

        // the theme list stores the unpacked theme as the chosen one
        PreferenceUtils.putString(controller.get(), "weatherTheme", theme);
        // Both keys are written, the theme name and the changed flag, and the page is then only
        // driven back through the lifecycle, which is where it has to read them.
        PreferenceUtils.putBoolean(controller.get(), "weatherThemeChanged", true);
        controller.pause().stop().restart().start().resume();
        SceneHost.frames(400);

        page.updateBackground("screen_sun_day", 0);
        SceneHost.frames(400);
        Actor sun = SceneHost.actor(SceneHost.stage(0), "screen_sun_day");
        assertNotNull(sun);
        // An alpha of exactly 1 shows that the actor is fully shown and not partway through a
        // fade.
        assertEquals(1f, sun.getColor().a, 0f);
    }

    @Test
    public void aFailedRefreshOnResumeStillResumesThePage() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FailingRefreshPage page = new FailingRefreshPage();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SceneHost.frames(200);
        page.updateBackground("screen_sun_day", 0);

        // The flag is set only after the first updateBackground, so setup and that first call run
        // normally and only the call made on resume throws.
        page.fail = true;
        controller.pause().resume();
        assertTrue(page.isResumed());
    }

    /**
     * Fragments must be public with a public no-argument constructor for the fragment manager to
     * re-create them, hence a public static nested class.
     */
    public static class FailingRefreshPage extends WeatherBgPageFragment {
        boolean fail;

        @Override
        public void updateBackground(String name, int index) {
            if (fail) {
                throw new IllegalStateException("refresh failed");
            }
            super.updateBackground(name, index);
        }
    }
}
