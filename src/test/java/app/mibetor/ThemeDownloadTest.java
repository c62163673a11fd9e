/*
 * Serves a zipped theme pack from a local HTTP server and points the stored theme list at it. It
 * then checks that the theme manager downloads and unpacks the pack and announces it once on the
 * event bus. After that, each packed screen must report ready. Events reach the test through a
 * registered subscriber, whose list the test polls while idling the main looper.
 */
package app.mibetor;

import android.content.Context;
import android.os.Looper;

import com.bellevio.weather.WeatherApplication;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.sun.net.httpserver.HttpServer;

import com.bellevio.weather.WeatherTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.weather.text.PreferenceUtils;
import event.UnzipFinishedEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherTestApplication.class)
public class ThemeDownloadTest {

    /**
     * Records the theme name of every unzip-finished event it receives. MAIN_THREAD delivery means
     * events arrive only while the main looper runs.
     */
    public static class Unzipped {
        final List<String> themes = new ArrayList<>();

        @Subscribe(thread = EventThread.MAIN_THREAD)
        public void onUnzipped(UnzipFinishedEvent event) {
            themes.add(event.getThemeName());
        }
    }

    @Test
    public void aThemePackIsFetchedUnpackedAndAnnounced() throws Exception {
        Context context = WeatherApplication.getContext();
        // A fresh name per run keeps files left by earlier runs from making the theme look already
        // downloaded.
        String theme = "spring" + System.nanoTime();
        byte[] zip = ThemePacks.zip(context, "screen_sun_day", "screen_rain_night");
        // Port 0 lets the system pick a free port, which is read back below through
        // server.getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/themes/" + theme + ".zip", exchange -> {
            // The declared length equals the body written next, so the client sees a complete
            // response.
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.start();
        Unzipped events = new Unzipped();
        RxBus.get().register(events);
        try {
            // Stores a theme list with one entry whose download address is this server's zip path.
            PreferenceUtils.putString(context, "sktq_dy_bg", "{\"themes\":[{\"theme\":\"" + theme + "\",\"downUrl\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/themes/" + theme + ".zip\"}]}");
            ThemeManager manager = ThemeManager.forTheme(theme);
            assertFalse(manager.isThemeDownloaded());
            assertFalse(manager.isThemeReady("screen_sun_day"));

            manager.ensureThemeFiles();
            // Polls for up to 200 rounds of 25 ms, about 5 s, idling the main looper each round so
            // the bus can deliver the event.
            for (int i = 0; i < 200 && events.themes.isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Collections.singletonList(theme), events.themes);
            assertTrue(manager.isThemeDownloaded());
            assertTrue(manager.isThemeReady("screen_sun_day"));
            assertTrue(manager.isThemeReady("screen_rain_night"));
            // Only the two screens in the pack count as ready; a screen missing from the pack does
            // not.
            assertFalse(manager.isThemeReady("screen_snow_day"));
        } finally {
            // Unregisters the subscriber and stops the server even when an assertion fails, so
            // later tests see no stale subscriber or bound port.
            RxBus.get().unregister(events);
            server.stop(0);
        }
    }
}
