/*
 * Gson target for an order reply, holding a GameOrderData from "data" and the integer "retCd" code
 * as status; both have getters only.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.GameOrderData;

public class GameOrderResponse {

    @SerializedName("data")
    private GameOrderData data;

    @SerializedName("retCd")
    private int status;

    public GameOrderData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
