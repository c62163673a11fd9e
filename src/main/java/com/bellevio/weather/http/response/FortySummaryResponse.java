/*
 * Reply envelope pairing the retCd status with a FortySummaryDataResponse parsed from "data"; both
 * fields are read-only.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class FortySummaryResponse {

    @SerializedName("data")
    private FortySummaryDataResponse data;

    @SerializedName("retCd")
    private int status;

    public FortySummaryDataResponse getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

}
