package app.account;

import com.blankj.utilcode.util.Utils;

import app.weather.text.PreferenceUtils;

/**
 * The weather page layout the user picked: 0 regular, 1 large.
 */
public class WeatherTabPrefs {
    private static final String KEY_TAB_TYPE = "weather_tab_type";

    public static int getTabType() {
        return PreferenceUtils.getInt(Utils.getApp(), KEY_TAB_TYPE, 0);
    }

    public static void setTabType(int type) {
        PreferenceUtils.putInt(Utils.getApp(), KEY_TAB_TYPE, type);
    }

    public static boolean isTabTypeOne() {
        return getTabType() == 1;
    }
}
