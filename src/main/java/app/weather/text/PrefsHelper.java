package app.weather.text;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the settings file open while activities live: each activity takes it in onCreate and
 * hands it back in onDestroy; when the last one hands it back, pending writes are flushed to disk.
 */
public class PrefsHelper {
    private static SharedPreferences prefs;
    private static int holders;

    public static synchronized void init(Context context) {
        // Only the first holder opens the file. Later init calls just add to the count.
        if (prefs == null) {
            prefs = PreferenceUtils.prefs(context);
        }
        holders++;
    }

    public static synchronized void release(Context context) {
        // An extra release cannot push the count below zero.
        if (holders > 0) {
            holders--;
        }
        if (holders == 0 && prefs != null) {
            prefs.edit().commit();
            prefs = null;
        }
    }
}
