/*
 * Tests AlarmClockReceiver's two actions against the database and AlarmManager. When an alarm
 * fires, the stored alarm must move one week ahead and be rescheduled, and VoicePlayService must
 * start. That service then opens the ringing screen for the same alarm and speaks once
 * text-to-speech reports ready. The hourly action must schedule the next alarm from the stored
 * interval setting.
 */
package com.bellevio.weather.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.bellevio.weather.db.model.AlarmClockItem;
import com.bellevio.weather.db.model.SettingItem;
import com.bellevio.weather.service.VoicePlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.util.DateUtils;
import app.weather.text.DatabaseHelper;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class AlarmClockReceiverTest {

    @Test
    public void alarmFiringMovesItANextWeekAndOpensTheRingingScreenWithVoice() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmClockItem item = new AlarmClockItem();
        // A fixed timestamp keeps the arithmetic exact: one week is 604,800,000 ms, so both the
        // row and the alarm must become 605,800,000.
        item.setTimestamp(1_000_000L);
        item.setOpen(true);
        DatabaseHelper.getInstance().save(item);

        // The item was saved first so that it has an id; the extra tells the receiver which row to
        // read and move.
        new AlarmClockReceiver().onReceive(app, new Intent("com.bellevio.action.ALARM_CLOCK").putExtra("alarmClockId", item.getId()));

        AlarmClockItem stored = DatabaseHelper.getInstance().findAll(AlarmClockItem.class).get(0);
        assertEquals(1_000_000L + 604800000L, stored.getTimestamp());
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1_000_000L + 604800000L, shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime);

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(VoicePlayService.class.getName(), serviceIntent.getComponent().getClassName());
        // Only the service start is recorded, so the service is built from that intent. Its start
        // command is what opens AlarmClockAwakenActivity with the same alarm id.
        ServiceController<VoicePlayService> service = Robolectric.buildService(VoicePlayService.class, serviceIntent).create().startCommand(0, 1);
        Intent awaken = shadowOf(app).getNextStartedActivity();
        assertEquals("com.bellevio.weather.mvp.ui.activity.AlarmClockAwakenActivity", awaken.getComponent().getClassName());
        assertEquals(item.getId(), awaken.getIntExtra("alarmClockId", -1));

        // Binding through onBind gives the service object, so startPlay can be called directly.
        VoicePlayService.VoiceBinder binder = (VoicePlayService.VoiceBinder) service.get().onBind(awaken);
        binder.getService().startPlay(item.getId(), 0);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow does not report init by itself. Reporting SUCCESS here and then idling the
        // main looper lets the requested speech run.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tts.getLastSpokenText());
        assertTrue(tts.getLastSpokenText().startsWith("闹钟时间到了"));
    }

    @Test
    public void ofTheClockSchedulesTheNextOneAtTheSetInterval() {
        Application app = RuntimeEnvironment.getApplication();
        SettingItem interval = new SettingItem();
        interval.setKey("m_clock_interval");
        // With the value 2, the expected trigger is whatever DateUtils.getNextWorkTimeMillis(2)
        // gives.
        interval.setValue("2");
        DatabaseHelper.getInstance().save(interval);

        new AlarmClockReceiver().onReceive(app, new Intent("com.bellevio.action.OF_THE_CLOCK"));

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long next = shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime;
        // The receiver and the test each read the clock at slightly different moments; one second
        // of slack absorbs the gap.
        assertTrue(Math.abs(next - DateUtils.getNextWorkTimeMillis(2)) < 1000L);
    }
}
