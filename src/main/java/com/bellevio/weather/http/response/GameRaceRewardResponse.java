/*
 * Gson model for a race reward reply; data comes from the "data" object and status from "retCd",
 * and neither has a setter.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.GameRaceRewardData;

public class GameRaceRewardResponse {

    @SerializedName("data")
    private GameRaceRewardData data;

    @SerializedName("retCd")
    private int status;

    public GameRaceRewardData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
