package app.data;

import com.blankj.utilcode.util.Utils;

import app.weather.text.PreferenceUtils;

/**
 * The app's session: the time the main screen last came to the front.
 */
public class AppSessionUtils {

    public static void update() {
        // Wall-clock milliseconds, so a change of the device clock shifts the stored value.
        PreferenceUtils.putLong(Utils.getApp(), "last_session_at", System.currentTimeMillis());
    }
}
