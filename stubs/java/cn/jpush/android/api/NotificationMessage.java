package cn.jpush.android.api;

/**
 * Stand-in for a JPush notification: id, title, content and its extras (JSON text).
 */
public class NotificationMessage {
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
