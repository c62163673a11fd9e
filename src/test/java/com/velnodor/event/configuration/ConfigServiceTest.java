/*
 * Starts ConfigService in Robolectric with its config URL aimed at a local SdkPiecesServer built
 * from a JSON file, then checks that ConfigManager maps two events to actions and that version 3
 * is stored in the wfc_event_config_sp preferences.
 */
package com.velnodor.event.configuration;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import standin.SdkPiecesServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigServiceTest {
    private SdkPiecesServer server;

    @Before
    public void setUp() throws Exception {
        server = new SdkPiecesServer(new File("stubs/data/sdkpieces.json"));
        // Set before any service is built, so the URL is in place when the command runs; tearDown
        // clears it and stops the server.
        System.setProperty("velnodor.config.url", server.baseUrl() + "/alps/fcompb.pgs");
    }

    @After
    public void tearDown() {
        System.clearProperty("velnodor.config.url");
        server.stop();
    }

    @Test
    public void serviceFetchesConfigAndStoresEventsAndVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildService(ConfigService.class).create().startCommand(0, 1);
        // Runs main-looper work scheduled within the next 3 seconds; the fetch may still finish
        // off the main thread, hence the polling below.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // Polls for up to 10 s of wall time in 50 ms steps; if time runs out, the assertions still
        // run and fail.
        long end = System.currentTimeMillis() + 10000;
        while (ConfigManager.getInstance(context).getAction("daily_forecast") == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("refresh", ConfigManager.getInstance(context).getAction("daily_forecast"));
        assertEquals("notify", ConfigManager.getInstance(context).getAction("weather_alert"));
        // 0 is the default for an unwritten key, so this waits up to 100 × 20 ms = 2 s for the
        // version to be stored.
        for (int i = 0; i < 100 && context.getSharedPreferences("wfc_event_config_sp", Context.MODE_PRIVATE).getInt("version", 0) == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(3, context.getSharedPreferences("wfc_event_config_sp", Context.MODE_PRIVATE).getInt("version", 0));
    }
}
