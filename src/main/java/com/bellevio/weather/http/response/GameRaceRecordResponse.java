/*
 * Gson-parsed race record reply: a GameRaceRecordData from "data" plus the "retCd" integer exposed
 * as status, with getters only.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.GameRaceRecordData;

public class GameRaceRecordResponse {

    @SerializedName("data")
    private GameRaceRecordData data;

    @SerializedName("retCd")
    private int status;

    public GameRaceRecordData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
