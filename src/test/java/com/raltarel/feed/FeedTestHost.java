package com.raltarel.feed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.core.BLApiKey;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.ui.MainActivity;
import com.raltarel.feed.ui.componets.ChannelItemView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.feed.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the feed as its host does (MsgApplication with FeedApp registered, this test's own keys)
 * against the feed server stand-in, which the host settings point at.
 */
public final class FeedTestHost {
    static final String APP_ID = "feedtest";
    /**
     * The server and the host key must be built from the same four values, or requests can't be
     * read on either side.
     */
    static final String AES_KEY = "feedtestkey01234";
    static final String AES_IV = "feedtestiv012345";
    static final String SIGN_KEY = "feedtestsign";

    public static FeedServer start(Application app) throws Exception {
        FeedServer server = new FeedServer(APP_ID, AES_KEY, AES_IV, SIGN_KEY);
        String url = server.start();
        // Every host property points at the one local server. Only the config host gets the
        // /config/ path.
        for (String host : new String[]{"feedhost", "feedcmthost", "feedapphost", "datahost", "feedfilehost"}) {
            System.setProperty("feedsdk." + host, url);
        }
        System.setProperty("feedsdk.confighost", url + "/config/");
        // each test has a fresh Application: the process-wide host is started again on it
        Field context = MsgApplication.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(MsgApplication.getSingleton(), null);
        MsgApplication.getSingleton().init(app)
                .registerModules(new String[]{FeedApp.class.getName()}, new BLApiKey(APP_ID, AES_KEY, AES_IV, SIGN_KEY), "test");
        MsgApplication.getSingleton().onCreate();
        // Set after onCreate(), which is where FeedApp's config exists.
        FeedApp.getSingleton().getConfig().setBoolean("enable_comments", true);
        return server;
    }

    /** Runs the main looper until the condition holds (the feed's tasks run on other threads). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 800 rounds of 25 ms, about 20 s, and returns false. Callers assert on the
        // result.
        for (int i = 0; i < 800; i++) {
            // Runs pending main-thread work before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /**
     * Depth-first search that returns the first match in child order. Only shown views match. Null
     * text matches any view of the type; otherwise only a TextView whose whole text equals it.
     * Returns null when nothing matches.
     */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && view.isShown()
                && (text == null || (view instanceof TextView && text.contentEquals(((TextView) view).getText())))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The feed's main screen once it lists the first channel. */
    public static MainActivity startMainScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, TextView.class, "Headline story 1") != null));
        return activity;
    }

    public static void tapChannel(View root, String title) {
        View tab = find(root, TextView.class, title);
        // The ChannelItemView takes the click. A title outside a channel tab ends in an exception.
        while (!(tab instanceof ChannelItemView)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
    }

    /** The first started detail activity, once its page is up. */
    public static <A extends Activity> A openedDetail(Activity from, Class<A> expected) {
        // getNextStartedActivity() consumes the intent, so each call sees the next started
        // activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps the list cell that shows the title. */
    public static void tapItem(View root, String title) throws InterruptedException {
        // the feed drops a tap that comes within 500 ms of the one before
        Thread.sleep(500);
        View cell = find(root, TextView.class, title);
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
    }

}
