/*
 * Checks that ConfigRequest loads the configurations from the test API server and replaces the
 * stored ones. A row saved beforehand is overwritten, and the database ends up with two
 * configurations. Their titles, tab items and ad items must match the server's data, and a name
 * the server does not send must be absent.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellevio.weather.db.model.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.weather.text.DatabaseHelper;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class ConfigRequestTest {

    @Test
    public void configurationsFromTheServerReplaceTheStoredOnes() throws Exception {
        // Starts the shared test API server, or gets the one already running.
        TestApiServer.get();
        // A stored main_tab row with a different title, so that the server's title afterwards
        // shows it was replaced.
        Configuration old = new Configuration();
        old.setId(1);
        old.setName("main_tab");
        old.setTitle("旧");
        DatabaseHelper.getInstance().save(old);

        // Index 0 counts successes and index 1 counts failures. An array is used so the anonymous
        // callback can change the counts while the local variable stays effectively final.
        final int[] results = new int[2];
        new ConfigRequest().request(new ConfigRequest.ConfigRequestCallback() {
            @Override
            public void onRequestSuccess() {
                results[0]++;
            }

            @Override
            public void onRequestFailure() {
                results[1]++;
            }
        });
        // Waits until either callback has fired, at most 200 rounds of 25 ms, which is 5 seconds,
        // idling the main looper each round.
        for (int i = 0; i < 200 && results[0] + results[1] == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, results[0]);
        assertEquals(2, DatabaseHelper.getInstance().queryAll(Configuration.class).size());
        Configuration mainTab = Configuration.getByName("main_tab");
        assertEquals("天气", mainTab.getTitle());
        // The test expects getTabItems to still return six items after the list is set to null.
        mainTab.setTabItems(null);
        assertEquals(6, mainTab.getTabItems().size());
        assertEquals("万年历", Configuration.getByName("calendar").getAdItems().get(0).getText());
        // A name the server does not send has no row, so getByName returns null.
        assertNull(Configuration.getByName("typhoon"));
    }
}
