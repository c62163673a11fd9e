/*
 * Carries the weather alarms that Gson reads from the JSON key "alarms"; the list stays null when
 * that key is absent.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.Alarm;

import java.util.List;

/**
 * 天气预警
 */
public class AlarmDataResponse {

    @SerializedName("alarms")
    private List<Alarm> alarms;
    public List<Alarm> getAlarms() {
        return alarms;
    }
}
