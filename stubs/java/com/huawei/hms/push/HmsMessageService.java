package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the HMS push service base. HMS core would bind it and call these; here a start
 * intent carrying "message" extras (title, body, data) or a "token" extra stands in for that.
 */
public class HmsMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("token") != null) {
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null && intent.getBundleExtra("message") != null) {
            onMessageReceived(new RemoteMessage(intent.getBundleExtra("message")));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }
}
