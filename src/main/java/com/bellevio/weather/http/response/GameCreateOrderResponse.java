/*
 * Reply envelope pairing the retCd status with a GameCreateOrderData object from "data"; both
 * fields are read-only after parsing.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.GameCreateOrderData;

public class GameCreateOrderResponse {

    @SerializedName("data")
    private GameCreateOrderData data;

    @SerializedName("retCd")
    private int status;

    public GameCreateOrderData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

}
