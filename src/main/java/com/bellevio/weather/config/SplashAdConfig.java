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
 * Splash ad settings from the remote config "sktq_splash_ad": switch, provider, the double-network
 * race, the OPPO switch, the load time span, and how often the ad may show (times a day, seconds
 * between two shows). Shows are counted per day in preferences.
 */
public class SplashAdConfig {
    private static final String CONFIG_NAME = "sktq_splash_ad";
    private int switchValue;
    private int adProvider;
    private int doubleSp;
    private int oppoSwitch;
    private int loadAdSpan;
    private int showTimes;
    private int coolDown;

    /**
     * Returns null when the config was never fetched or does not parse.
     */
    public static SplashAdConfig getConfig() {
        String json = RemoteConfigLoader.getConfig(CONFIG_NAME);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);
            SplashAdConfig config = new SplashAdConfig();
            config.switchValue = jsonObj.optInt("switch", 0);
            // A missing adProvider means provider 1. Other missing fields mean 0: off, no race, no
            // daily limit, no cool-down.
            config.adProvider = jsonObj.optInt("adProvider", 1);
            config.doubleSp = jsonObj.optInt("doubleSp", 0);
            config.oppoSwitch = jsonObj.optInt("oppoSwitch", 0);
            config.loadAdSpan = jsonObj.optInt("loadAdSpan", 0);
            config.showTimes = jsonObj.optInt("showTimes", 0);
            config.coolDown = jsonObj.optInt("coolDown", 0);
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * True when the splash ad may show now: the config is on, today's shows are under its limit
     * (0 means no limit) and the cool-down since the last show has passed.
     */
    public static boolean checkKpAd() {
        // The config is read and parsed again on every check, so a newly fetched config applies on
        // the next call.
        SplashAdConfig config = getConfig();
        if (config == null || config.switchValue != 1) {
            return false;
        }
        Context context = WeatherApplication.getContext();
        // A showTimes of 0 or less sets no daily limit.
        if (config.showTimes > 0 && config.getTodayShowTimes(context) >= config.showTimes) {
            return false;
        }
        long lastShow = PreferenceUtils.getLong(context, "kp_ad_last_show", 0);
        // coolDown is in seconds and is multiplied as a long: 30 gives 30 000 ms. A missing
        // "kp_ad_last_show" is 0, so the first show always passes.
        return System.currentTimeMillis() - lastShow >= config.coolDown * 1000L;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private int getTodayShowTimes(Context context) {
        // The date in the key starts a new count each day. The keys are fixed, so every
        // SplashAdConfig instance shares the same counters.
        return PreferenceUtils.getInt(context, "kp_ad_show_times_" + today(), 0);
    }

    public void plusShowTimes() {
        Context context = WeatherApplication.getContext();
        // Call this once for each splash ad shown. It adds to today's count and restarts the
        // cool-down.
        PreferenceUtils.putInt(context, "kp_ad_show_times_" + today(), getTodayShowTimes(context) + 1);
        PreferenceUtils.putLong(context, "kp_ad_last_show", System.currentTimeMillis());
    }

    public int getAdProvider() {
        return adProvider;
    }

    public boolean isDoubleSp() {
        return doubleSp == 1;
    }

    public boolean isOppoSwitch() {
        return oppoSwitch == 1;
    }

    public int getLoadAdSpan() {
        return loadAdSpan;
    }

    @Override
    public String toString() {
        // Lists every parsed field, so a log shows exactly what the remote config gave.
        return "SplashAdConfig{switch=" + switchValue + ", adProvider=" + adProvider + ", doubleSp=" + doubleSp
                + ", oppoSwitch=" + oppoSwitch + ", loadAdSpan=" + loadAdSpan + ", showTimes=" + showTimes
                + ", coolDown=" + coolDown + "}";
    }
}
