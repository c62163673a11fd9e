/*
 * Holds the fields of a lunar calendar entry that Gson fills from JSON, with lunarDate read from
 * the key lunar_date. Most getters return their field unchanged, while getAlins and getAls shorten
 * long space-separated values.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

import util.StringUtils;

public class LunarCalendar {
    @SerializedName("alins")
    private String alins;
    @SerializedName("als")
    private String als;
    @SerializedName("day")
    private String day;
    @SerializedName("festival")
    private String festival;
    @SerializedName("lunar_date")
    private String lunarDate;
    @SerializedName("week")
    private String week;

    public String getAlins() {
        // Values with more than four space-separated parts keep only the first four, each followed
        // by a space: "a b c d e" gives "a b c d " with a trailing space, while "a b c d" is
        // returned as is; null or empty values pass through.
        if (StringUtils.isNotEmpty(alins)) {
            // Consecutive spaces produce empty parts, and these count toward the four.
            String[] splitAlins = alins.split(" ");
            if (splitAlins.length > 4) {
                String str = "";
                for (int i = 0; i < 4; i++) {
                    str += splitAlins[i] + " ";
                }
                return str;
            }
        }
        return alins;
    }

    public String getAls() {
        // Same four-part truncation as getAlins, applied to als.
        if (StringUtils.isNotEmpty(als)) {
            String[] splitAlins = als.split(" ");
            if (splitAlins.length > 4) {
                String str = "";
                for (int i = 0; i < 4; i++) {
                    str += splitAlins[i] + " ";
                }
                return str;
            }
        }
        return als;
    }

    public String getDay() {
        return day;
    }

    public String getFestival() {
        return festival;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public String getWeek() {
        return week;
    }

    public void setAlins(String alins) {
        this.alins = alins;
    }

    public void setAls(String als) {
        this.als = als;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
