/*
 * Started service that records a wifiLaunch analytics event and, when the push process is not
 * running, also writes a debug log and records a second event. It starts nothing itself, and its
 * restart behaviour is the base class default.
 */
package com.bellevio.weather.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import util.Analytics;
import app.util.LogUtils2;

import device.DeviceInfo;

public class WifiLaunchService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Analytics.onEvent("wifiLaunch");
        if (!DeviceInfo.getInstance().isProcessRunning(this, "com.bellevio.weather:push")) {
            LogUtils2.logDebug("WifiLaunchService", "start push progress ");
            Analytics.onEvent("wifiLaunchPush");

        }
        return super.onStartCommand(intent, flags, startId);
    }
}
