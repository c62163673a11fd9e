package com.raltarel.feed;

import android.app.Application;
import android.os.Looper;

import com.raltarel.core.BLApiKey;
import com.raltarel.core.msg.MsgApplication;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.feed.FeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the feed as its host does (MsgApplication with FeedApp registered, this test's own keys)
 * against the feed server stand-in, which the host settings point at.
 */
public final class FeedTestHost {
    static final String APP_ID = "feedtest";
    static final String AES_KEY = "feedtestkey01234";
    static final String AES_IV = "feedtestiv012345";
    static final String SIGN_KEY = "feedtestsign";

    public static FeedServer start(Application app) throws Exception {
        FeedServer server = new FeedServer(APP_ID, AES_KEY, AES_IV, SIGN_KEY);
        String url = server.start();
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
        FeedApp.getSingleton().getConfig().setBoolean("enable_comments", true);
        return server;
    }

    /** Runs the main looper until the condition holds (the feed's tasks run on other threads). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
