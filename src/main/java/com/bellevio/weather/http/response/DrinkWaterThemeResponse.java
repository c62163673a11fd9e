/*
 * Wraps a drink-water theme reply: Gson reads "data" into a DrinkWaterThemeData and "retCd" into
 * status, and no setters are offered to change them later.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.DrinkWaterThemeData;

/**
 * 喝水主题
 */

public class DrinkWaterThemeResponse {

    @SerializedName("data")
    private DrinkWaterThemeData data;
    @SerializedName("retCd")
    private int status;

    public DrinkWaterThemeData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
