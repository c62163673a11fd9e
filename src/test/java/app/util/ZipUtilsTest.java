/*
 * Writes single-entry zip files into a temporary folder and runs the unzip helper on them. It
 * checks that the entry is extracted under the target folder and that an unzip-finished event
 * reaches subscribers on the main thread. It also checks that an entry whose path climbs out of
 * that folder is refused.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import event.UnzipFinishedEvent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZipUtilsTest {
    /**
     * JUnit creates and deletes this folder around each test, so files do not carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Records each theme name and the thread it was delivered on, so the test can check that
     * delivery moved to the main thread.
     */
    public static class ThemeListener {
        final List<String> themes = new ArrayList<>();
        Thread thread;

        @Subscribe(thread = EventThread.MAIN_THREAD)
        public void unzipFinished(UnzipFinishedEvent event) {
            themes.add(event.getThemeName());
            thread = Thread.currentThread();
        }
    }

    /**
     * Each call makes a new temporary file holding one entry with the given name and the five
     * UTF-8 bytes of "spine".
     */
    private File zip(String entryName) throws IOException {
        File file = tmp.newFile();
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file))) {
            zos.putNextEntry(new ZipEntry(entryName));
            zos.write("spine".getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();
        }
        return file;
    }

    @Test
    public void extractedThemeIsAnnouncedOnTheMainThread() throws Exception {
        ThemeListener listener = new ThemeListener();
        RxBus.get().register(listener);
        try {
            File dir = tmp.newFolder();
            // Unzipping on a separate thread shows that the event crosses to the main thread
            // rather than being delivered where it was posted. IOException is rethrown unchecked
            // because a Runnable cannot throw it.
            Thread worker = new Thread(() -> {
                try {
                    ZipUtils.unzip(zip("night/night.atlas"), dir.getPath(), "night");
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            });
            worker.start();
            // Joins the worker before idling, so the event is already queued when the main looper
            // runs.
            worker.join();
            // Runs the queued delivery; without this step the MAIN_THREAD subscriber would not
            // have been called yet.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("spine", new String(Files.readAllBytes(new File(dir, "night/night.atlas").toPath()), StandardCharsets.UTF_8));
            assertEquals(1, listener.themes.size());
            assertEquals("night", listener.themes.get(0));
            // Delivery must happen on the main looper's thread, not on the worker.
            assertSame(Looper.getMainLooper().getThread(), listener.thread);
        } finally {
            RxBus.get().unregister(listener);
        }
    }

    @Test
    public void entryLeavingTheFolderStopsTheExtraction() throws Exception {
        File dir = tmp.newFolder("theme");
        try {
            // The entry name climbs one level up, so if written as is it would land beside the
            // target folder.
            ZipUtils.unzip(zip("../outside.txt"), dir.getPath(), "bad");
            // Reaching this line means no exception was thrown, which fails the test.
            fail();
        } catch (IOException expected) {
            // Nothing may be written outside the target folder, even though the extraction failed.
            assertFalse(new File(dir.getParentFile(), "outside.txt").exists());
        }
        // The target folder itself is left in place.
        assertTrue(dir.isDirectory());
    }
}
