/*
 * Drives the friend invite activity under Robolectric against the test API server. The test polls
 * until the invite code section is visible, checks the code's format and copies it, then clicks
 * invite while WeChat sends are recorded into a list. setUp only makes sure the shared server
 * exists before the activity asks it for a code. Native graphics mode lets the share's cover image
 * become real thumbnail bytes.
 */
package com.bellevio.weather.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.FriendInviteActivity;
import com.bellevio.weather.share.ShareHomeActivityTest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;

/**
 * The friend invite screen shows the code the API stand-in gives this device, copies it, and
 * shares the invite page to WeChat with its cover decoded for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class FriendInviteScreenTest {

    @Before
    public void setUp() throws Exception {
        // Called only to start the shared server; the returned instance is not needed here.
        TestApiServer.get();
    }

    @Test
    public void inviteCodeIsShownAndCopied() throws Exception {
        FriendInviteActivity activity = Robolectric.buildActivity(FriendInviteActivity.class).setup().get();
        View codeLayout = activity.findViewById(R.id.invite_code_layout);
        // Polls at most 400 times at 25 ms, about 10 seconds, because the code arrives from a
        // request. Each pass idles the main looper so the posted UI update that makes the section
        // visible can run.
        for (int i = 0; i < 400 && codeLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String text = ((TextView) activity.findViewById(R.id.invite_code_text)).getText().toString();
        // The text is a four-character label followed by six uppercase hex digits, for example
        // "邀请码：A1B2C3".
        assertTrue(text, text.matches("邀请码：[0-9A-F]{6}"));
        activity.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // substring(4) drops the four-character label, so the clipboard must hold only the
        // six-character code.
        assertEquals(text.substring(4), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        List<BaseReq> sent = new ArrayList<>();
        // The returned static field is set back to null right after the click, so the recording
        // does not carry into later tests.
        Field api = ShareHomeActivityTest.recordWeChat(sent);
        activity.findViewById(R.id.invite_button).performClick();
        api.set(null, null);
        SendMessageToWX.Req invite = (SendMessageToWX.Req) sent.get(0);
        assertTrue(invite.message.mediaObject instanceof WXWebpageObject);
        // A non-empty thumbnail shows that a cover image went into the share.
        assertTrue(invite.message.thumbData.length > 0);
    }
}
