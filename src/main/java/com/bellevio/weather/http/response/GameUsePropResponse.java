/*
 * Reply of a prop use call as Gson reads it: GameUsePropData from "data" and the "retCd" integer
 * in status.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.GameUsePropData;

public class GameUsePropResponse {

    @SerializedName("data")
    private GameUsePropData data;

    @SerializedName("retCd")
    private int status;

    public GameUsePropData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
