/*
 * Reply envelope for constellation data: "retCd" fills status and "data" fills a
 * ConstellationDataResponse. Both fields have setters, so the envelope can also be built or
 * changed by hand. A missing key leaves the code at 0 and the payload null.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class ConstellationResponse {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private ConstellationDataResponse constellationDataResponse;

    public ConstellationDataResponse getConstellationDataResponse() {
        return constellationDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setConstellationDataResponse(ConstellationDataResponse constellationDataResponse) {
        this.constellationDataResponse = constellationDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
