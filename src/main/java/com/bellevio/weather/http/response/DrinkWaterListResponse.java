/*
 * Wraps a drink-water list reply, with "data" read into a DrinkWaterData and "retCd" into status;
 * there are no setters, so Gson or reflection fills the fields.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.DrinkWaterData;

/**
 * 喝水列表
 */
public class DrinkWaterListResponse {

    @SerializedName("data")
    private DrinkWaterData data;
    @SerializedName("retCd")
    private int status;

    public DrinkWaterData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
