package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for the JPush message receiver. JPush's core would deliver to it; here the broadcasts
 * below stand in for that (sent by a test, or by the HMS plugin stand-in):
 * NOTIFICATION_RECEIVED (extras "id", "title", "content", "extras") posts the notification, whose
 * tap sends NOTIFICATION_OPENED back; REGISTRATION ("registration_id"); CMD ("cmd", "code", "msg",
 * "extra" bundle); NOTIFICATION_CLICK_ACTION.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_CLICK_ACTION = "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";
    public static final String ACTION_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_CMD = "cn.jpush.android.intent.CMD";
    private static final String CHANNEL_ID = "jpush";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            NotificationMessage message = toMessage(intent);
            show(context, message);
            onNotifyMessageArrived(context, message);
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotifyMessageOpened(context, toMessage(intent));
        } else if (ACTION_NOTIFICATION_CLICK_ACTION.equals(action)) {
            onMultiActionClicked(context, intent);
        } else if (ACTION_REGISTRATION.equals(action)) {
            onRegister(context, intent.getStringExtra("registration_id"));
        } else if (ACTION_CMD.equals(action)) {
            CmdMessage cmdMessage = new CmdMessage();
            cmdMessage.cmd = intent.getIntExtra("cmd", 0);
            cmdMessage.errorCode = intent.getIntExtra("code", 0);
            cmdMessage.msg = intent.getStringExtra("msg");
            cmdMessage.extra = intent.getBundleExtra("extra");
            onCommandResult(context, cmdMessage);
        }
    }

    private static NotificationMessage toMessage(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationId = intent.getIntExtra("id", 0);
        message.notificationTitle = intent.getStringExtra("title");
        message.notificationContent = intent.getStringExtra("content");
        message.notificationExtras = intent.getStringExtra("extras");
        return message;
    }

    private void show(Context context, NotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setClass(context, getClass())
                .putExtra("id", message.notificationId)
                .putExtra("title", message.notificationTitle)
                .putExtra("content", message.notificationContent)
                .putExtra("extras", message.notificationExtras);
        PendingIntent tap = PendingIntent.getBroadcast(context, message.notificationId, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setContentIntent(tap)
                .setAutoCancel(true);
        manager.notify(message.notificationId, builder.build());
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    /**
     * Without an own handling, a tapped notification opens the app.
     */
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}
