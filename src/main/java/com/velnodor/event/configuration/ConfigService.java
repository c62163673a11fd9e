/*
 * Runs as a started foreground service that, a few seconds after each start command, asks
 * ConfigLoader to fetch event configuration from a URL on a background thread, then stops itself
 * once the callback reports back. The last applied version is kept in SharedPreferences and passed
 * to each load. Results flow from ConfigLoader into the callback, which updates ConfigManager and
 * the stored version before calling stopSelf.
 */
package com.velnodor.event.configuration;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public class ConfigService extends Service {
    private static final String NOTIFICATION_ID = "wfc_noti";

    private static final String CONFIG_URL = "CONFIG_URL";
    private static final String DEFAULT_CONFIG_URL = "http://config.example/alps/fcompb.pgs";

    private static final String SHARED_PREFERENCES = "wfc_event_config_sp";
    private static final String SAVE_VERSION = "version";
    private SharedPreferences preferences;

    private int version;

    private String configUrl;
    private RequestHandler handler;

    /**
     * On success the version is stored only when addEvents returns a nonzero count. On failure the
     * given events are removed and the version is stored anyway. Any exception is printed and the
     * service still stops.
     */
    private ConfigCallback configCallback = new ConfigCallback() {
        @Override
        public void onResult(int version, boolean success, List<ConfigEvent> events) {
            try {
                if (success) {
                    int count = ConfigManager.getInstance(ConfigService.this).addEvents(events);
                    if (count != 0) {
                        saveVersion(version);
                    }
                } else {
                    ConfigManager.getInstance(ConfigService.this).removeEvents(events);
                    saveVersion(version);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopSelf();
        }

        @Override
        public void onFinish() {
            stopSelf();
        }
    };

    /**
     * Preferences are opened lazily, and 0 is returned when no version has been saved yet.
     */
    private int getSavedVersion() {
        if (preferences == null) {
            preferences = getApplicationContext().getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        }
        return preferences.getInt(SAVE_VERSION, 0);
    }

    /**
     * Sets the in-memory field as well as the stored value, so the next load in this process sends
     * the new version. commit writes synchronously.
     */
    private void saveVersion(int version) {
        if (preferences == null) {
            preferences = getApplicationContext().getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        this.version = version;
        editor.putInt(SAVE_VERSION, version);
        editor.commit();
    }

    private void startForegroundNotification() {
        // Notification channels exist only from API 26, so on older releases the service is not
        // moved to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager postman = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_ID, NOTIFICATION_ID, NotificationManager.IMPORTANCE_LOW);
            postman.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(this, NOTIFICATION_ID);
            Notification notification = builder.build();
            startForeground(2001, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
        HandlerThread handlerThread = new HandlerThread("Request", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new RequestHandler(handlerThread.getLooper());
        version = getSavedVersion();
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the request thread, and a pending delayed message is dropped.
        handler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        if (intent != null) {
            configUrl = intent.getStringExtra(CONFIG_URL);
        }
        // A null intent keeps the URL from an earlier start. If that is also empty, the system
        // property is used, then the built-in default.
        if (TextUtils.isEmpty(configUrl)) {
            configUrl = System.getProperty("velnodor.config.url", DEFAULT_CONFIG_URL);
        }
        handler.scheduleRequest(3000);
        // START_STICKY lets the system recreate the service after it is killed, and the restart
        // arrives with a null intent.
        return START_STICKY;
    }

    private class RequestHandler extends Handler {
        public RequestHandler(Looper looper) {
            super(looper);
        }

        /**
         * Only one request is queued at a time, so three starts within 3000 ms yield a single
         * load.
         */
        void scheduleRequest(long delay) {
            if (!hasMessages(0)) {
                sendEmptyMessageDelayed(0, delay);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Runs on the request thread and reads version and configUrl, which the main
                // thread and the callback also write.
                ConfigLoader.load(version, configCallback, configUrl);
            }
        }
    }
}
