/*
 * Wraps an air-quality reply, mapping JSON "data" to an AirDataResponse and "retCd" to status.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 空气质量
 */
public class AirResponse {

    /**
     * Null after parsing when the reply has no "data" object or sends it as null.
     */
    @SerializedName("data")
    private AirDataResponse airDataResponse;
    @SerializedName("retCd")
    private int status;

    public AirDataResponse getAirDataResponse() {
        return airDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setAirDataResponse(AirDataResponse airDataResponse) {
        this.airDataResponse = airDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
