/*
 * sendIpcMsg packs a Message into intent extras under the fixed keys and starts the target
 * service. onStartCommand rebuilds a Message from the same keys and hands it to this process's
 * observer. Both sides must use these keys, and the what extra must be present for the receiver to
 * act.
 */
package com.raltarel.core.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.raltarel.core.BLLog;
import com.raltarel.core.msg.MsgApplication;

/**
 * Carries a message to another process's MsgService (named by its component) in a start intent;
 * the receiving service hands it to its own handlers' handleServiceMessage.
 */
public class MsgService extends Service {

    private static final String EXTRA_WHAT = "what";
    private static final String EXTRA_ARG1 = "arg1";
    private static final String EXTRA_ARG2 = "arg2";
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_FOREGROUND = "foreground";

    /**
     * Only what, arg1, arg2 and the data Bundle travel; msg.obj stays behind.
     */
    public static void sendIpcMsg(ComponentName comp, Message msg, boolean foreground) {
        Intent intent = new Intent();
        intent.setComponent(comp);
        intent.putExtra(EXTRA_WHAT, msg.what);
        intent.putExtra(EXTRA_ARG1, msg.arg1);
        intent.putExtra(EXTRA_ARG2, msg.arg2);
        intent.putExtra(EXTRA_FOREGROUND, foreground);
        if (msg.peekData() != null) {
            intent.putExtra(EXTRA_DATA, msg.peekData());
        }
        try {
            // A foreground start is used only when asked for and only from API 26; earlier
            // versions always use a plain start.
            if (foreground && android.os.Build.VERSION.SDK_INT >= 26) {
                MsgApplication.getAppContext().startForegroundService(intent);
            } else {
                MsgApplication.getAppContext().startService(intent);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
        msg.recycle();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without a what extra are ignored; a missing arg1 or arg2 becomes 0.
        if (intent != null && intent.hasExtra(EXTRA_WHAT)) {
            Message msg = Message.obtain();
            msg.what = intent.getIntExtra(EXTRA_WHAT, 0);
            msg.arg1 = intent.getIntExtra(EXTRA_ARG1, 0);
            msg.arg2 = intent.getIntExtra(EXTRA_ARG2, 0);
            Bundle data = intent.getBundleExtra(EXTRA_DATA);
            if (data != null) {
                msg.setData(data);
            }
            MsgApplication.getObsever().dispatchService(msg);
        }
        // If the process is killed, the system does not restart the service to redeliver the
        // intent.
        return START_NOT_STICKY;
    }
}
