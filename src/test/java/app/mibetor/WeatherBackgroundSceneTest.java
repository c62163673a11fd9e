/*
 * Unpacks every weather screen into a new theme folder and runs the background scene on it. It
 * then steps through the screens, checking that each switch fades the new screen's actor fully in
 * and the previous one fully out. Finally it checks a revisited screen and a screen the theme
 * lacks.
 */
package app.mibetor;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.bellevio.weather.WeatherApplication;

import com.bellevio.weather.WeatherTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherTestApplication.class)
public class WeatherBackgroundSceneTest {
    /** Each weather kind's screens, day and night where the kind has both. */
    private static final String[] SCREENS = {"screen_sun_day", "screen_sun_night", "screen_shade",
            "screen_cloud_day", "screen_cloud_night", "screen_rain_day", "screen_rain_night", "screen_snow_day",
            "screen_snow_night", "screen_fog_day", "screen_fog_night", "screen_thunder", "screen_dust", "screen_smog"};

    /**
     * Reads the alpha of the stage actor named after the screen. Throws NullPointerException if
     * the scene made no such actor.
     */
    private static float alpha(Stage stage, String screen) {
        return SceneHost.actor(stage, screen).getColor().a;
    }

    @Test
    public void eachWeatherScreenReplacesThePreviousOne() throws Exception {
        String theme = "summer" + System.nanoTime();
        // Writes the pack into the folder the theme manager gives for this theme, so the files
        // exist before the scene is built.
        ThemePacks.unpack(WeatherApplication.getContext(), new File(ThemeManager.forTheme(theme).getThemeDir()), SCREENS);
        WeatherBgCore scene = new WeatherBgCore(theme, false);
        SceneHost.show(scene);
        assertTrue(scene.isReady());
        assertTrue(scene.isCartoonReady());
        // Takes the first processor in the multiplexer as the stage that holds the screen actors.
        Stage stage = SceneHost.stage(0);

        String previous = null;
        for (String screen : SCREENS) {
            scene.switchToScreen(screen);
            // Treats 400 ms of looper time as long enough for the crossfade to end. The zero
            // deltas below demand exactly 1 and 0.
            SceneHost.frames(400);
            assertEquals(screen, 1f, alpha(stage, screen), 0f);
            if (previous != null) {
                assertEquals(previous, 0f, alpha(stage, previous), 0f);
            }
            previous = screen;
        }
        // a screen met before fades back in
        scene.switchToScreen("screen_rain_night");
        SceneHost.frames(400);
        assertEquals(1f, alpha(stage, "screen_rain_night"), 0f);
        // previous still holds the loop's last screen, screen_smog, which must now be hidden.
        assertEquals(0f, alpha(stage, previous), 0f);

        // a screen the theme lacks falls back to the bundled default
        scene.switchToScreen("screen_unknown");
        SceneHost.frames(400);
        // No actor is made for a name the theme lacks; the scene reports its bundled default
        // screen instead.
        assertNull(SceneHost.actor(stage, "screen_unknown"));
        assertTrue(scene.hasDefaultScreen());
    }
}
