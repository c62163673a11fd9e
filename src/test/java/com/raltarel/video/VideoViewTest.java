/*
 * Plays a tiny MP4 file through VideoView inside a bare Robolectric activity and checks duration,
 * position, pause, seek, end of playback, errors and first-frame events. writeVideo builds a
 * header-only moov box on disk. Each test points the view at a file URI and starts it. It then
 * waits in real time, idling the main looper, until the view reports a duration or stops.
 * Advancing the main looper's clock then moves playback on.
 */
package com.raltarel.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.raltarel.core.msg.MsgTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewTest {

    /**
     * Gives each test its own directory, removed when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * An MP4 header: moov with an mvhd of 10 s (timescale 1000) and a 640x360 tkhd.
     */
    private File writeVideo() throws IOException {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(mvhd);
        // mvhd box: size 108 and type, then version and flags, creation time and modification
        // time, all zero.
        out.writeInt(108);
        out.writeBytes("mvhd");
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        // Timescale 1000 units per second and duration 10000 units, so 10 s.
        out.writeInt(1000);
        out.writeInt(10000);
        // 28 bytes are written so far (8 header bytes plus five ints), so 80 zeros fill the box to
        // its declared 108.
        out.write(new byte[108 - 28]);
        ByteArrayOutputStream tkhd = new ByteArrayOutputStream();
        out = new DataOutputStream(tkhd);
        out.writeInt(92);
        out.writeBytes("tkhd");
        // 8 header bytes plus 76 zeros put width and height in the last 8 bytes of the 92-byte
        // box.
        out.write(new byte[92 - 16]);
        // Width and height are 16.16 fixed point, so 640 and 360 are shifted left 16 bits.
        out.writeInt(640 << 16);
        out.writeInt(360 << 16);
        File file = folder.newFile("clip.mp4");
        DataOutputStream mp4 = new DataOutputStream(new FileOutputStream(file));
        // The moov size is its own 8-byte header plus both children: 8 + 108 + 92 = 208.
        mp4.writeInt(8 + mvhd.size() + tkhd.size());
        mp4.writeBytes("moov");
        mp4.write(mvhd.toByteArray());
        mp4.write(tkhd.toByteArray());
        mp4.close();
        return file;
    }

    private void waitForDuration(VideoView view) throws InterruptedException {
        // Up to 200 rounds of 10 ms real time, idling the main looper each round. On timeout it
        // returns quietly, and the following assertions fail.
        for (int i = 0; i < 200 && view.getDuration() <= 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsPausesAndSeeksThroughThePlayer() throws Exception {
        MsgTestSupport.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoView view = new VideoView(activity);
        activity.setContentView(view);
        view.setNetworkTipMode(0);
        view.setSrc(Uri.fromFile(writeVideo()).toString());
        view.start();
        waitForDuration(view);

        assertTrue(view.isPlaying());
        assertEquals(10000, view.getDuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 simulated seconds the position must be within 150 ms of 2000.
        assertEquals(2000, view.getCurrentPosition(), 150);

        view.pause();
        assertTrue(view.isPaused());
        long paused = view.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A paused player must not move while 3 more seconds pass.
        assertEquals(paused, view.getCurrentPosition());

        view.seekTo(7000);
        // Seeking sets the position at once, before any looper time passes.
        assertEquals(7000, view.getCurrentPosition());
        view.resume();
        assertFalse(view.isPaused());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // From 7000 ms, 4 more seconds pass the 10000 ms duration, so playback must have ended.
        assertFalse("ended at the duration and stopped", view.isPlaying());
    }

    @Test
    public void aStreamWithoutAHeaderStopsWithAnError() throws Exception {
        MsgTestSupport.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoView view = new VideoView(activity);
        activity.setContentView(view);
        File junk = folder.newFile("junk.mp4");
        // 64 zero bytes hold no moov box for the player to read.
        new FileOutputStream(junk).write(new byte[64]);
        // A one-element array lets the anonymous listener record the event, since captured locals
        // must be effectively final.
        final int[] error = {0};
        view.setEventListener(new VideoEventListener() {
            @Override
            public void onEvent(VideoInterface v, int what, int arg1, String arg2, Object extra) {
                if (what == 500) {
                    error[0] = what;
                }
            }
        });
        view.setNetworkTipMode(0);
        view.setSrc(Uri.fromFile(junk).toString());
        view.start();
        // Waits while the view still reports playing, for at most 200 rounds of 10 ms.
        for (int i = 0; i < 200 && view.isPlaying(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(view.isPlaying());
        // The listener must have seen event 500 by the time playback stopped.
        assertEquals(500, error[0]);
    }

    @Test
    public void aSecondPlaybackReportsItsFirstFrameAgain() throws Exception {
        MsgTestSupport.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoView view = new VideoView(activity);
        activity.setContentView(view);
        // Counts event 601 across both playbacks.
        final int[] firstFrames = {0};
        view.setEventListener(new VideoEventListener() {
            @Override
            public void onEvent(VideoInterface v, int what, int arg1, String arg2, Object extra) {
                if (what == 601) {
                    firstFrames[0]++;
                }
            }
        });
        view.setNetworkTipMode(0);
        view.setSrc(Uri.fromFile(writeVideo()).toString());
        view.start();
        waitForDuration(view);
        assertEquals(1, firstFrames[0]);

        view.stop();
        // Starting again after stop must load the file anew and report event 601 a second time.
        view.start();
        waitForDuration(view);
        assertTrue(view.isPlaying());
        assertEquals(2, firstFrames[0]);
    }
}
