/*
 * Reply envelope for the air-quality station lookup: "retCd" goes to status and "data" is parsed
 * into an AqiStationDataResponse. Only Gson can fill that payload, because no setter exists for
 * it.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class AqiStationResponse {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private AqiStationDataResponse aqiStationDataResponse;

    public AqiStationDataResponse getAqiStationDataResponse() {
        return aqiStationDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
