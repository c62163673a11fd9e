package com.raltarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.raltarel.core.BLApiKey;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgTestSupport;
import com.raltarel.feed.FeedApp;
import com.raltarel.lockscreen.LockScreenApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.feed.FeedServer;

/**
 * The host's part for the com.raltarel framework, which nothing in the weather app starts:
 * `mvn -q test -Dtest=HostExample`. It points the feed at its server stand-in, starts the module
 * host with the feed and lock screen modules, turns the screen off and shows the lock screen that
 * comes up (saved as target/screens/LockScreenActivity.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

    /** The example's own credentials, known only to its own server stand-in. */
    public static final BLApiKey KEY = new BLApiKey("host-example", "0123456789abcdef",
            "fedcba9876543210", "host-example-sign");

    /**
     * Registers the two modules with the key and channel, then starts them.
     */
    public static MsgApplication start(MsgApplication host) {
        // onCreate is called on what registerModules returns, so the modules start only after all
        // are registered.
        host.registerModules(new String[]{FeedApp.class.getName(), LockScreenApp.class.getName()},
                KEY, "host-example").onCreate();
        return host;
    }

    /**
     * For tests: the host on the test's application, the feed's servers pointed at a closed local
     * port so that nothing leaves the machine.
     */
    public static MsgApplication startForTest(Context context) {
        // Loopback port 9 is closed here, so every feed request fails at once. These are the same
        // six host properties that run() sets.
        for (String host : new String[]{"feedhost", "feedcmthost", "feedapphost", "feedfilehost",
                "datahost", "confighost"}) {
            System.setProperty("feedsdk." + host, "http://127.0.0.1:9/");
        }
        // MsgTestSupport rebinds the host to this test's application. A plain init would keep the
        // context of an earlier test.
        return start(MsgTestSupport.init(context));
    }

    @Test
    public void run() throws Exception {
        FeedServer server = new FeedServer(KEY.getAppId(), KEY.getAesKey(), KEY.getAesIv(),
                KEY.getSignKey());
        // start() returns the base URL that all feed hosts are pointed at.
        String base = server.start();
        for (String host : new String[]{"feedhost", "feedcmthost", "feedapphost", "feedfilehost",
                "datahost"}) {
            System.setProperty("feedsdk." + host, base);
        }
        // The config host differs from the others: it takes the base plus /config/, not the base
        // alone.
        System.setProperty("feedsdk.confighost", base + "/config/");
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The plain init keeps the first context of the process. That holds here because this
            // class runs on its own, as in the command above.
            MsgApplication host = start(MsgApplication.getInstance().init(context));
            System.out.println("HOST modules: " + host.getModule("FeedApp").getClass().getName()
                    + ", " + host.getModule("LockScreenApp").getClass().getName());
            // A zero first-install delay lets the lock screen come up right after install instead
            // of waiting.
            LockScreenApp.getSingleton().getConfig().setLong("first_install_delay", 0);
            // The screen-off broadcast is what leads the lock screen module to start its activity.
            context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            Intent lock = null;
            // Polls for at most 200 rounds of 10 ms, about 2 s, idling the main looper so the
            // receiver and anything it posts run. lock stays null if nothing starts.
            for (int i = 0; i < 200 && lock == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                lock = shadowOf((Application) context).getNextStartedActivity();
            }
            System.out.println("HOST screen off started: " + (lock != null ? lock.getComponent() : null));
            if (lock != null) {
                // Robolectric only records started intents, so the recorded one is built and set
                // up by hand.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(lock.getComponent().getClassName()).asSubclass(Activity.class),
                        lock).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("HOST activity: " + activity.getClass().getName()
                        + (activity.isFinishing() ? " (finishing)" : ""));
                View view = activity.getWindow().getDecorView();
                // Before layout the decor view may be 0×0. createBitmap rejects zero sizes, so
                // 1080×1920 is used then.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth() > 0 ? view.getWidth() : 1080,
                        view.getHeight() > 0 ? view.getHeight() : 1920, Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                // The result of mkdirs is ignored because the directory may already exist.
                new File("target/screens").mkdirs();
                try (FileOutputStream out = new FileOutputStream(
                        "target/screens/" + activity.getClass().getSimpleName() + ".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } finally {
            // Stopped in finally so the server's port is freed even when the run fails.
            server.stop();
        }
    }
}
