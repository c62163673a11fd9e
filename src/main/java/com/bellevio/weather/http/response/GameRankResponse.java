/*
 * Parsed ranking reply that carries a GameRankingData from "data" and the "retCd" integer as
 * status, both read-only.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.GameRankingData;

public class GameRankResponse {

    @SerializedName("data")
    private GameRankingData data;

    @SerializedName("retCd")
    private int status;

    public GameRankingData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
