package cn.jpush.android.service;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.huawei.hms.push.RemoteMessage;

import java.util.List;


/**
 * Stand-in for JPush's HMS plugin: it hands what HMS delivers on to the app's JPush receivers,
 * as JPush's core would: a message becomes a NOTIFICATION_RECEIVED broadcast (title, body, data
 * as extras), a new token a CMD broadcast carrying {"token", "platform" 2}.
 */
public class PluginHuaweiPlatformsService {
    private int deleted;
    private int sent;

    public void onMessageReceived(RemoteMessage message) {
        send(new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_RECEIVED)
                .putExtra("id", (message.getTitle() + message.getBody()).hashCode())
                .putExtra("title", message.getTitle())
                .putExtra("content", message.getBody())
                .putExtra("extras", message.getData()));
    }

    public void onNewToken(String token) {
        android.os.Bundle extra = new android.os.Bundle();
        extra.putString("token", token);
        extra.putInt("platform", 2);
        send(new Intent(JPushMessageReceiver.ACTION_CMD).putExtra("cmd", 10000).putExtra("extra", extra));
    }

    public void onMessageSent(String msgId) {
        sent++;
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onDeletedMessages() {
        deleted++;
    }

    private static void send(Intent intent) {
        Application app = ActivityThread.currentApplication();
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        for (ResolveInfo info : receivers) {
            app.sendBroadcast(new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name));
        }
    }
}
