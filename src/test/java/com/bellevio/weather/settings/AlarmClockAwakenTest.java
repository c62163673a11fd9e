/*
 * Checks the alarm ringing screen with a real VoicePlayService instance, created by Robolectric
 * and handed to the activity through its bind call. Speech runs through Robolectric's
 * text-to-speech shadow, whose init callback the test fires by hand. The test then checks the stop
 * and counts the spoken texts. After each test the screens are torn down first, then the service.
 */
package com.bellevio.weather.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.AlarmClockAwakenActivity;
import com.bellevio.weather.service.VoicePlayService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

/**
 * The ringing screen: it speaks the alarm through the voice service, stops the voice once it is
 * spoken, and the sound button plays it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class AlarmClockAwakenTest {

    private final Screens screens = new Screens();
    private ServiceController<VoicePlayService> service;

    @After
    public void close() {
        screens.closeAll();
        // The screens are closed first, so the activity goes down while the service it bound still
        // exists.
        service.destroy();
    }

    @Test
    public void ringingScreenSpeaksTheAlarmAndTheSoundButtonPlaysItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(VoicePlayService.class).create();
        // Makes bindService for this component answer with the created service's binder, so the
        // activity talks to that instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoicePlayService.class),
                service.get().onBind(new Intent()));

        AlarmClockAwakenActivity activity = screens.start(AlarmClockAwakenActivity.class,
                new Intent(app, AlarmClockAwakenActivity.class).putExtra("alarmClockId", 5));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Firing SUCCESS by hand is what lets the screen speak its alarm text here.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(tts.getLastSpokenText().startsWith("闹钟时间到了"));

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tts.isStopped());

        activity.findViewById(R.id.sound_off).performClick();
        // Two texts: the one spoken on start and the one the sound button replays.
        assertEquals(2, tts.getSpokenTextList().size());
    }
}
