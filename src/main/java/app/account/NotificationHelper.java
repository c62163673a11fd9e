/*
 * Posts one ongoing weather notification and cancels posted notifications by id.
 * showPermanentNotify builds the notification from a WeatherInfo on channel CHANNEL_ID under the
 * fixed id PERMANENT_NOTIFY_ID, so each call replaces the one shown before, and cancelNotification
 * with that id removes it.
 */
package app.account;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bellevio.weather.db.model.WeatherInfo;

/**
 * The ongoing weather notification, and removal of posted notifications by id.
 */
public class NotificationHelper {
    /**
     * Channel the notification is posted on; from Android O it is created with low importance.
     */
    static final String CHANNEL_ID = "weather_permanent";
    /**
     * Fixed id shared by every post, so a newer weather reading overwrites the old notification
     * instead of adding a second one.
     */
    static final int PERMANENT_NOTIFY_ID = 1001;

    public static void cancelNotification(Context context, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }

    /**
     * Shows (or replaces) the ongoing notification with the city, the condition and the
     * temperature; weather without a current reading or a city shows nothing.
     */
    public static void showPermanentNotify(Context context, WeatherInfo weatherInfo) {
        if (weatherInfo == null || weatherInfo.getWeather() == null || weatherInfo.getCity() == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from API 26; creating a channel whose id already exists adds no
        // duplicate, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Weather", NotificationManager.IMPORTANCE_LOW));
        }
        WeatherInfo.Weather weather = weatherInfo.getWeather();
        // With setOnlyAlertOnce, a repost under the same id updates the text without alerting
        // again. With setOngoing, the user cannot swipe the notification away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(weatherInfo.getCity().getCityName())
                .setContentText(weather.getCondTxt() + " " + weather.getTemp() + "°")
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        manager.notify(PERMANENT_NOTIFY_ID, builder.build());
    }
}
