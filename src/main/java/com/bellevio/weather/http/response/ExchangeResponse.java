/*
 * Reply envelope pairing the retCd status with an ExchangeData object parsed from "data"; both
 * fields are read-only after parsing.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.ExchangeData;

public class ExchangeResponse {

    @SerializedName("data")
    private ExchangeData data;

    @SerializedName("retCd")
    private int status;

    public ExchangeData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

}
