/*
 * Holds the "data" block of an air-quality detail reply as Gson maps it from JSON: a city ranking,
 * daily and hourly forecast lists, the current reading and a list of tips. Gson matches each field
 * by its @SerializedName key rather than by its Java name, so a key absent from the JSON leaves
 * that field null.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.AirDetailDaily;
import com.bellevio.weather.db.model.AirDetailHourly;
import com.bellevio.weather.db.model.AirDetailNow;
import com.bellevio.weather.db.model.AirDetailRanking;
import com.bellevio.weather.db.model.AirDetailTips;

import java.io.Serializable;
import java.util.List;

/**
 * 空气质量
 */
public class AirDetailDataResponse implements Serializable {
    
    /**
     * The ranking has no setter here, so once parsed it changes only through Gson or reflection,
     * unlike the four fields below it.
     */
    @SerializedName("city_air_ranking")
    private AirDetailRanking cityAirRanking;
    @SerializedName("air_forecast_daily")
    private List<AirDetailDaily> dailyList;
    @SerializedName("air_forecast_hourly")
    private List<AirDetailHourly> hourlyList;
    @SerializedName("air_now")
    private AirDetailNow now;
    @SerializedName("air_tips")
    private List<AirDetailTips> tipsList;

    public AirDetailRanking getCityAirRanking() {
        return cityAirRanking;
    }

    public List<AirDetailDaily> getDailyList() {
        return dailyList;
    }

    public List<AirDetailHourly> getHourlyList() {
        return hourlyList;
    }

    public AirDetailNow getNow() {
        return now;
    }

    public List<AirDetailTips> getTipsList() {
        return tipsList;
    }

    public void setDailyList(List<AirDetailDaily> dailyList) {
        this.dailyList = dailyList;
    }

    public void setHourlyList(List<AirDetailHourly> hourlyList) {
        this.hourlyList = hourlyList;
    }

    public void setNow(AirDetailNow now) {
        this.now = now;
    }

    public void setTipsList(List<AirDetailTips> tipsList) {
        this.tipsList = tipsList;
    }
}
