/*
 * Calls HWPushService directly and checks two paths. A received HMS message must post exactly one
 * notification whose tap opens the message's intent_uri as an ACTION_VIEW intent. A new HMS token
 * must be saved in preferences under "push_token". After each call the test idles the main looper,
 * so any work the service posts to the main thread runs before the checks.
 */
package com.bellevio.weather.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.huawei.hms.push.RemoteMessage;

import app.weather.text.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushHandlersTest {

    @Test
    public void hmsMessageBecomesANotificationThatOpensItsUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // utilcode keeps the first application it saw; this test's is the one that starts screens
        Utils.init(app);
        HWPushService service = Robolectric.buildService(HWPushService.class).create().get();
        Bundle message = new Bundle();
        message.putString("title", "Rain at 3 pm");
        message.putString("body", "Take an umbrella");
        // The data field is a JSON string, and its intent_uri key holds the link the notification
        // must open when tapped.
        message.putString("data", "{\"intent_uri\":\"bellevio://weather/detail\"}");

        service.onMessageReceived(new RemoteMessage(message));
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The count must be exactly one, so a duplicate notification for the same message fails
        // here.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Rain at 3 pm", shadowOf(notification).getContentTitle().toString());

        // tapping it: MessageReceiver opens the message's intent_uri
        notification.contentIntent.send();
        // Idling runs what the PendingIntent delivered, so the started activity is recorded before
        // it is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns null when nothing was started; assertNotNull catches that
        // before the action and data are compared.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("bellevio://weather/detail", opened.getDataString());
    }

    @Test
    public void newHmsTokenIsStoredAsThePushToken() {
        Application app = RuntimeEnvironment.getApplication();
        HWPushService service = Robolectric.buildService(HWPushService.class).create().get();

        service.onNewToken("hms-token-1");
        ShadowLooper.idleMainLooper();

        // The default is null, so a missing token fails with null rather than matching an empty
        // string.
        assertEquals("hms-token-1", PreferenceUtils.getString(app, "push_token", null));
    }
}
