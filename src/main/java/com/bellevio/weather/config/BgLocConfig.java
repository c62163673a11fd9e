/*
 * Reads the background-location settings from a JSON config object, an on/off value and a list of
 * hours, and refreshes both the same way on first load and on later updates.
 */
package com.bellevio.weather.config;

import android.content.Context;

import com.elbebex.core.config.BaseConfig;
import app.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 后台定位配置
 */
public class BgLocConfig extends BaseConfig {
    /**
     * 0 means off and 1 means on; a missing "switch" key resets it to 0.
     */
    private int switchValue;
    //开启时段
    private List<Integer> openHours = new ArrayList<>();

    public BgLocConfig(Context context) {
        super(context);
    }

    @Override
    public void onLoad(JSONObject jsonObject) {
        parseJson(jsonObject);
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {
        parseJson(jsonObject);
    }

    /**
     * The hour list is cleared before it is refilled, so each call replaces the hours rather than
     * adding to them. A missing or empty "openHoursList" leaves the list empty, and optInt turns a
     * non-numeric entry into 0.
     */
    private void parseJson(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }

        try {
            LogUtils2.logDebug("BgLocConfig", jsonObj.toString());
            switchValue = jsonObj.optInt("switch", 0);//后台定位配置(0关，1开)
            JSONArray jsonArray = jsonObj.optJSONArray("openHoursList");
            openHours.clear();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    int hour = jsonArray.optInt(i);
                    openHours.add(hour);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override public String toString() {
        return "BgLocConfig{" +
                "switch=" + switchValue +
                ", openHoursList=" + openHours.toString() +
                '}';
    }

}
