/*
 * Holds a parsed race reply, pairing the GameRaceData under "data" with the integer "retCd" code
 * kept in status.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.GameRaceData;

public class GameRaceResponse {

    @SerializedName("data")
    private GameRaceData data;

    @SerializedName("retCd")
    private int status;

    public GameRaceData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
