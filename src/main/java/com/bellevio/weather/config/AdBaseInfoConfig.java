package com.bellevio.weather.config;

import android.content.Context;
import android.text.TextUtils;

import com.bellevio.weather.WeatherApplication;

import app.account.RemoteConfigLoader;
import app.weather.text.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One ad place's settings from a remote config: the feed ad ("sktq_xxl_ad"), the interstitial
 * ("sktq_cp_ad_new"), the old interstitial ("sktq_cp_ad") and the home banner (the "homeBanner"
 * part of "sktq_ad_base_info"). Each has its switch, provider, OPPO switch, and how often it may
 * show (times a day, seconds between two shows), counted per day in preferences.
 */
public class AdBaseInfoConfig {
    private final String name;
    private int switchValue;
    private int adProvider;
    private int oppoSwitch;
    private int showTimes;
    private int coolDown;

    private AdBaseInfoConfig(String name) {
        this.name = name;
    }

    public static AdBaseInfoConfig getFeedAd() {
        return load("sktq_xxl_ad", null);
    }

    public static AdBaseInfoConfig getCpAd() {
        return load("sktq_cp_ad_new", null);
    }

    public static AdBaseInfoConfig getCpAdOld() {
        return load("sktq_cp_ad", null);
    }

    public static AdBaseInfoConfig getHomeBannerAd() {
        return load("sktq_ad_base_info", "homeBanner");
    }

    /**
     * Returns null when the config was never fetched, lacks the part, or does not parse.
     */
    private static AdBaseInfoConfig load(String configName, String part) {
        String json = RemoteConfigLoader.getConfig(configName);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (part != null) {
                jsonObj = jsonObj.optJSONObject(part);
                // A config without this part gives null, the same as a config that was never
                // fetched.
                if (jsonObj == null) {
                    return null;
                }
            }
            // The home banner is counted under "sktq_ad_base_info_homeBanner", so its counters
            // stay apart from any other part of the same config.
            AdBaseInfoConfig config = new AdBaseInfoConfig(part != null ? configName + "_" + part : configName);
            config.switchValue = jsonObj.optInt("switch", 0);
            // A missing adProvider means provider 1. Every other missing field means 0: switched
            // off, no daily limit and no cool-down.
            config.adProvider = jsonObj.optInt("adProvider", 1);
            config.oppoSwitch = jsonObj.optInt("oppoSwitch", 0);
            config.showTimes = jsonObj.optInt("showTimes", 0);
            config.coolDown = jsonObj.optInt("coolDown", 0);
            return config;
        } catch (JSONException e) {
            // Malformed JSON also gives null, so callers must check for null before using the
            // result.
            return null;
        }
    }

    private static String today() {
        // Uses the device's local time zone, so a day ends at local midnight. Locale.US keeps the
        // digits plain ASCII.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private int getTodayShowTimes(Context context) {
        // The date is part of the key, so the count starts again at 0 each day. Keys from earlier
        // days stay in the file.
        return PreferenceUtils.getInt(context, name + "_show_times_" + today(), 0);
    }

    public boolean isOpen() {
        return switchValue == 1;
    }

    public boolean isOppoSwitch() {
        return oppoSwitch == 1;
    }

    public int getAdProvider() {
        return adProvider;
    }

    /**
     * True when the place is open, today's shows are under its limit (0 means no limit) and the
     * cool-down since the last show has passed.
     */
    public boolean canShow() {
        if (!isOpen()) {
            return false;
        }
        Context context = WeatherApplication.getContext();
        // A showTimes of 0 or less sets no daily limit.
        if (showTimes > 0 && getTodayShowTimes(context) >= showTimes) {
            return false;
        }
        long lastShow = PreferenceUtils.getLong(context, name + "_last_show", 0);
        // The long multiply avoids int overflow: a coolDown of 60 is 60 000 ms. A lastShow of 0
        // (never shown) always passes. If the clock was set back, shows are blocked until the
        // clock passes lastShow plus the cool-down.
        return System.currentTimeMillis() - lastShow >= coolDown * 1000L;
    }

    public void plusShowTimes() {
        Context context = WeatherApplication.getContext();
        // Call this once for each ad actually shown. It adds to today's count and restarts the
        // cool-down.
        PreferenceUtils.putInt(context, name + "_show_times_" + today(), getTodayShowTimes(context) + 1);
        PreferenceUtils.putLong(context, name + "_last_show", System.currentTimeMillis());
    }
}
