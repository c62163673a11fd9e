/*
 * Drives the lock screen module inside Robolectric. A screen-off broadcast is expected to start
 * LockScreenActivity in mode 1, unless the stored threshold setting keeps it hidden. The unlock
 * strip finishes the activity, and the module's live flag follows the activity from creation to
 * destroy. Back is swallowed on the lock page, but in a web page opened over it, back walks the
 * page's history. The content provider answers with the same live flag.
 */
package com.raltarel.lockscreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.raltarel.HostExample;
import com.raltarel.core.android.BLSettings;
import com.raltarel.core.ui.Fragment;
import com.raltarel.feed.FeedTestHost;
import com.raltarel.feed.ui.componets.OpenHelper;
import com.raltarel.lockscreen.LockScreenApp;
import com.raltarel.lockscreen.LockScreenProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.net.Uri;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockScreenTest {

    /**
     * The current test's application, shared by the setup and by the screenOff helper.
     */
    private Application app;

    @Before
    public void startHost() {
        app = RuntimeEnvironment.getApplication();
        // Every test restarts the host on its own application, because the module singletons
        // outlive a single test.
        HostExample.startForTest(app);
        // Setting first_install_delay to zero lets the screen-off tests expect the lock screen
        // straight away.
        LockScreenApp.getSingleton().getConfig().setLong("first_install_delay", 0);
    }

    /**
     * Polls up to 100 times, sleeping 10 ms and idling the main looper each round, so it waits
     * about one second at most. It returns null if nothing was started, and the threshold test
     * relies on that null.
     */
    private Intent screenOff() throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void screenOffShowsTheLockScreenAndItsUnlockStripClosesIt() throws Exception {
        Intent intent = screenOff();
        assertNotNull(intent);
        assertEquals(LockScreenActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 passed to getIntExtra means a missing extra fails this check, rather
        // than passing by chance.
        assertEquals(1, intent.getIntExtra("mode", 0));

        ActivityController<LockScreenActivity> controller =
                Robolectric.buildActivity(LockScreenActivity.class, intent).setup();
        LockScreenActivity activity = controller.get();
        // Runs the posted fragment transaction, so firstFragment returns the lock page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LockScreenApp.getSingleton().isLockScreenActivityLive());
        LockScreenFragment fragment = (LockScreenFragment) activity.firstFragment();
        assertTrue(fragment.isVisible());

        // The unlock strip is reached directly through the field, which this test can see because
        // it shares the fragment's package.
        fragment.mUnlockLayout.performClick();
        assertTrue(activity.isFinishing());
        // The live flag is expected to stay set until the activity has gone through pause, stop
        // and destroy.
        controller.pause().stop().destroy();
        assertFalse(LockScreenApp.getSingleton().isLockScreenActivityLive());
    }

    @Test
    public void backKeepsTheLockScreenAndGoesBackInAWebPageOpenedOverIt() throws Exception {
        LockScreenActivity activity =
                Robolectric.buildActivity(LockScreenActivity.class, screenOff()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment lock = activity.firstFragment();
        // On the lock page, back neither finishes the activity nor pops the page.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertSame(lock, activity.firstFragment());

        String page = "http://127.0.0.1:9/a";
        OpenHelper.openUrl(activity, page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // With a null text, find returns the first shown WebView in the opened page.
        WebView web = FeedTestHost.find(activity.firstFragment().getView(), WebView.class, null);
        // Robolectric's WebView keeps no history of its own. Pushing the current URL and then a
        // second one gives back something to go back to, so back should move to the first page
        // rather than pop the web page. The stack therefore stays at two pages, the lock page and
        // the web page.
        shadowOf(web).pushEntryToHistory(web.getUrl());
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/b");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getCount());
        assertEquals(page, web.getUrl());
    }

    @Test
    public void theUsersOffSettingKeepsItHidden() throws Exception {
        // Writes 4 into the private "feedsdk" settings under lockscreen_threshold, which is
        // expected to stop screen-off from starting anything.
        BLSettings.setIntValuePrivate(app, "feedsdk", "lockscreen_threshold", 4);
        assertNull(screenOff());
    }

    @Test
    public void theProviderAnswersWhetherTheLockScreenIsAlive() {
        // The provider is registered under the package name plus ".lockscreen.provider", and the
        // URI below uses the same authority.
        Robolectric.setupContentProvider(LockScreenProvider.class,
                app.getPackageName() + ".lockscreen.provider");
        Uri uri = Uri.parse("content://" + app.getPackageName() + ".lockscreen.provider");
        Bundle answer = app.getContentResolver().call(uri, "isLockScreenAlive", null, null);
        assertFalse(answer.getBoolean("alive"));
        LockScreenApp.getSingleton().setLockScreenActivityLive(true);
        answer = app.getContentResolver().call(uri, "isLockScreenAlive", null, null);
        assertTrue(answer.getBoolean("alive"));
        // The flag is reset because the singleton carries it into later tests.
        LockScreenApp.getSingleton().setLockScreenActivityLive(false);
    }
}
