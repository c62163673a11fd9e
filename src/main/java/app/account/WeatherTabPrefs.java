/*
 * Stores the weather tab layout as an int under the preference key weather_tab_type, reading 0
 * when nothing was saved. isTabTypeOne is true only for the stored value 1.
 */
package app.account;

import com.blankj.utilcode.util.Utils;

import app.weather.text.PreferenceUtils;

/**
 * The weather tab's layout: 0 regular (HomeFragment), 1 large (HomeBigFragment).
 */
public class WeatherTabPrefs {

    public static int getTabType() {
        return PreferenceUtils.getInt(Utils.getApp(), "weather_tab_type", 0);
    }

    public static void setTabType(int type) {
        PreferenceUtils.putInt(Utils.getApp(), "weather_tab_type", type);
    }

    public static boolean isTabTypeOne() {
        return getTabType() == 1;
    }
}
