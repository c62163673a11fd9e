/*
 * Gson model pairing a GameStealWaterData read from "data" with the integer "retCd" code, both
 * exposed only through getters.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.GameStealWaterData;

public class GameStealWaterResponse {

    @SerializedName("data")
    private GameStealWaterData data;

    @SerializedName("retCd")
    private int status;

    public GameStealWaterData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

}
