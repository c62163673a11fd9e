package com.bellevio.weather.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Plays the alarm clock's voice; the alarm receiver starts it. Only the service itself is here so
 * far: it plays nothing and stops.
 */
public class VoicePlayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
