/*
 * Checks the reminder pop-up from start to finish. A push message is saved through DatabaseHelper,
 * then the activity is built and must show the message's title. A tap on the remind view must
 * start the web page screen carrying that same message. Started intents are drained in order until
 * the one with the push action turns up.
 */
package com.bellevio.weather.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bellevio.weather.R;
import data.ShadowWeatherNativeManager;
import com.bellevio.weather.WeatherTestApplication;
import com.bellevio.weather.mvp.model.PushTransferModel;

import app.weather.text.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherTestApplication.class, shadows = ShadowWeatherNativeManager.class,
        instrumentedPackages = {"com.bellevio.weather.manager", "com.bellevio.weather.WeatherApplication"})
public class WeatherRemindActivityTest {

    @Test
    public void storedPushPopsUpAndATapOpensItsPage() {
        PushTransferModel message = new PushTransferModel();
        message.setMsgId("m1");
        message.setType("rain");
        message.setTitle("Rain at 3 pm");
        message.setContent("Take an umbrella");
        message.setUrl("https://weather.example/rain");
        message.setAutoDis("4");
        // Saved before the activity is built, because the title check right after setup expects
        // the pop-up to find this stored message.
        DatabaseHelper.getInstance().save(message);

        WeatherRemindActivity activity = Robolectric.buildActivity(WeatherRemindActivity.class).setup().get();
        assertEquals("Rain at 3 pm", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.remind).performClick();
        // (the pop-up may also bring the main screen back as it finishes)
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Skips any other started screen. If none carries the push action, next ends up null and
        // the assertion below fails with an exception.
        while (next != null && !"fromPushNotify".equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("fromPushNotify", next.getAction());
        assertEquals("com.bellevio.weather.mvp.ui.activity.WebViewActivity", next.getComponent().getClassName());
        // The message travels as the Serializable "pushData" extra, so its URL shows that the
        // tapped message itself was forwarded.
        assertEquals("https://weather.example/rain", ((PushTransferModel) next.getSerializableExtra("pushData")).getUrl());
    }
}
