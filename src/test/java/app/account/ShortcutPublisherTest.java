/*
 * Runs the shortcut publisher on the Robolectric application and reads back the dynamic shortcuts
 * from the platform shortcut manager. With one saved city, exactly one feedback shortcut and one
 * rainfall shortcut must appear. With no city saved, none appears at all, not even the feedback
 * shortcut.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.mvp.ui.activity.FeedbackActivity;
import com.bellevio.weather.mvp.ui.activity.RainfallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class ShortcutPublisherTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CityTestSupport.startServer();
    }

    /**
     * Only dynamic shortcuts are read; static or pinned ones are not counted.
     */
    private List<ShortcutInfo> published() {
        return app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
    }

    @Test
    public void publishesFeedbackAndTheGpsCityRainfall() {
        City gps = CityTestSupport.saveCity(new City("101010100", "北京", "北京", "北京", true));

        ShortcutPublisher.getInstance().publishShortcuts(app);

        List<ShortcutInfo> shortcuts = published();
        assertEquals(2, shortcuts.size());
        // No order is assumed: each shortcut is matched by id, and any id other than bad_feedback
        // must be rainfall.
        for (ShortcutInfo shortcut : shortcuts) {
            if (shortcut.getId().equals("bad_feedback")) {
                assertEquals(FeedbackActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
                // The feedback intent names its fragment through the feedbackFragment string
                // extra.
                assertEquals("feedbackBadFragment", shortcut.getIntent().getStringExtra("feedbackFragment"));
            } else {
                assertEquals("rainfall", shortcut.getId());
                assertEquals(RainfallActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
                // The rainfall intent carries the saved city's id as a long extra; a missing extra
                // reads as 0.
                assertEquals(gps.getId(), shortcut.getIntent().getLongExtra("cityId", 0));
            }
        }
    }

    @Test
    public void publishesNothingWithoutACity() {
        ShortcutPublisher.getInstance().publishShortcuts(app);
        // No city is saved here, so the empty list shows that the feedback shortcut also depends
        // on a city.
        assertTrue(published().isEmpty());
    }
}
