/*
 * Checks the invite-code screen against the shared test API server. submit builds a fresh screen,
 * clears old toasts, enters the code, taps submit and waits for a toast. Each test then checks the
 * toast text and whether the screen started another one. The accepted case also checks the
 * server's request log.
 */
package com.bellevio.weather.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.FillInviteCodeActivity;
import com.bellevio.weather.mvp.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;
import stub.server.ApiStandInServer;

/**
 * Entering an invite code: the API stand-in accepts another device's code and refuses an empty one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class FillInviteCodeScreenTest {

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApiServer.get();
    }

    private static void waitForToast() throws InterruptedException {
        // Makes up to 400 passes of 25 ms, about ten seconds, stopping at the first toast. On
        // timeout it returns quietly and the caller's assertion reports it.
        for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static FillInviteCodeActivity submit(String code) throws InterruptedException {
        FillInviteCodeActivity activity = Robolectric.buildActivity(FillInviteCodeActivity.class).setup().get();
        // Cleared after setup so only a toast from this submission ends the wait.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.et_invite_code)).setText(code);
        activity.findViewById(R.id.btn_submit).performClick();
        waitForToast();
        return activity;
    }

    @Test
    public void anotherDevicesCodeIsAcceptedAndClosesTheScreen() throws Exception {
        FillInviteCodeActivity activity = submit("A1B2C3");
        assertEquals("邀请码填写成功", ShadowToast.getTextOfLatestToast());
        // Closing with no MainActivity below opens it (BaseActivity.finish).
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The code is sent as the last path segment of a GET.
        assertTrue(server.getRequests().contains("GET /user/v1/inviteCode/acceptInvite/A1B2C3"));
    }

    @Test
    public void anEmptyCodeIsRefusedAndTheScreenStays() throws Exception {
        FillInviteCodeActivity activity = submit("");
        assertEquals("请填写邀请码", ShadowToast.getTextOfLatestToast());
        // No screen is started, since the refused code leaves this one open.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
