/*
 * Wraps Android text-to-speech for the alarm. The engine is made on first bind, and text asked for
 * before it is ready waits in pendingText until onInit succeeds. While speaking, a main-thread
 * tick reports the seconds elapsed until the utterance ends or fails. stopService ends the service
 * only for the clock id that startPlay recorded.
 */
package com.bellevio.weather.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import app.util.DateUtils;

import java.util.Locale;

/**
 * Plays the alarm clock's voice. Started by the alarm receiver (alarmClockFrom 0) it opens the
 * ringing screen; started and bound by that screen (alarmClockFrom 1) it speaks the time and tells
 * its PlayListener the progress and the end.
 */
public class VoicePlayService extends Service implements TextToSpeech.OnInitListener {

    public interface PlayListener {

        void onPlayFinished();

        void onPlayProgress(int time);
    }

    public class VoiceBinder extends Binder {

        public VoicePlayService getService() {
            return VoicePlayService.this;
        }
    }

    private final VoiceBinder binder = new VoiceBinder();
    /**
     * The progress tick and the end of speech both run on this main-looper handler, so
     * playListener is always called on one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextToSpeech tts;
    private boolean ready;
    private PlayListener playListener;
    private int clockId;
    private int clockType;
    private int elapsed;
    /**
     * Holds text waiting for the engine to finish initialising; it is null when nothing waits.
     */
    private String pendingText;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            if (playListener != null) {
                playListener.onPlayProgress(elapsed);
            }
            // Reposts itself every second until speak, finishPlay, stop or onDestroy removes it,
            // so elapsed goes 1, 2, 3 with one call each second.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra counts as 0, so any start without alarmClockFrom opens the ringing
        // screen.
        if (intent != null && intent.getIntExtra("alarmClockFrom", 0) == 0) {
            Intent awaken = new Intent().setClassName(this, "com.bellevio.weather.mvp.ui.activity.AlarmClockAwakenActivity");
            awaken.putExtra("alarmClockType", intent.getIntExtra("alarmClockType", 0));
            awaken.putExtra("alarmClockId", intent.getIntExtra("alarmClockId", 0));
            awaken.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(awaken);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (tts == null) {
            // The engine is created only here, so a play before the first bind just leaves its
            // text pending.
            tts = new TextToSpeech(this, this);
        }
        return binder;
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (!ready) {
            return;
        }
        tts.setLanguage(Locale.CHINA);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Utterance callbacks are handed to the main handler before they touch the tick or
                // the listener.
                handler.post(() -> finishPlay());
            }

            @Override
            public void onError(String utteranceId) {
                handler.post(() -> finishPlay());
            }
        });
        if (pendingText != null) {
            speak(pendingText);
        }
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void startPlay(int id, int type) {
        clockId = id;
        clockType = type;
        play();
    }

    public void play() {
        String time = DateUtils.formatClockTime(System.currentTimeMillis());
        speak(clockType == 1 ? "整点报时，现在是" + time : "闹钟时间到了，现在是" + time);
    }

    public void stop() {
        pendingText = null;
        handler.removeCallbacks(progressTick);
        if (tts != null) {
            tts.stop();
        }
    }

    public void stopService(int id) {
        // A call for another clock id is ignored, so one alarm's screen does not stop a different
        // alarm.
        if (id == clockId) {
            stop();
            stopSelf();
        }
    }

    private void speak(String text) {
        if (!ready) {
            pendingText = text;
            return;
        }
        pendingText = null;
        elapsed = 0;
        // Any earlier tick is removed first, so restarting play resets the count to 0 instead of
        // running two ticks.
        handler.removeCallbacks(progressTick);
        handler.postDelayed(progressTick, 1000);
        // QUEUE_FLUSH drops anything still being spoken; the utterance id carries the clock id.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "alarm" + clockId);
    }

    private void finishPlay() {
        handler.removeCallbacks(progressTick);
        if (playListener != null) {
            playListener.onPlayFinished();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(progressTick);
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }
}
