/*
 * Wraps an air-quality detail reply: Gson reads the JSON "data" object into an
 * AirDetailDataResponse and the integer "retCd" into status.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 空气质量
 */
public class AirDetailResponse {

    @SerializedName("data")
    private AirDetailDataResponse airDetailDataResponse;
    /**
     * Because status is a primitive int, it reads 0 when "retCd" is missing.
     */
    @SerializedName("retCd")
    private int status;

    public AirDetailDataResponse getAirDetailDataResponse() {
        return airDetailDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setAirDetailDataResponse(AirDetailDataResponse airDetailDataResponse) {
        this.airDetailDataResponse = airDetailDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
