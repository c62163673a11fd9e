/*
 * Inner body of the lunar calendar reply, reading the "lunar_calendar" object into a
 * LunarCalendar, with a getter and a setter.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.LunarCalendar;

public class LunarCalendarDataResponse {

    @SerializedName("lunar_calendar")
    private LunarCalendar lunarCalendar;

    public LunarCalendar getLunarCalendar() {
        return lunarCalendar;
    }

    public void setLunarCalendar(LunarCalendar lunarCalendar) {
        this.lunarCalendar = lunarCalendar;
    }
}
