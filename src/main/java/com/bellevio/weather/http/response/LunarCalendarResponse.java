/*
 * Outer lunar calendar reply: "data" is parsed into LunarCalendarDataResponse, which holds the
 * LunarCalendar one level deeper, and "retCd" into status. Setters allow building it by hand.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class LunarCalendarResponse {

    @SerializedName("data")
    private LunarCalendarDataResponse lunarCalendarDataResponse;

    /**
     * Zero if retCd is absent.
     */
    @SerializedName("retCd")
    private int status;

    public LunarCalendarDataResponse getLunarCalendarDataResponse() {
        return lunarCalendarDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setLunarCalendarDataResponse(LunarCalendarDataResponse lunarCalendarDataResponse) {
        this.lunarCalendarDataResponse = lunarCalendarDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
