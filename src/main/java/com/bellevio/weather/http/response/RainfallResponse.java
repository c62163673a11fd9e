/*
 * Outer rainfall reply: "data" becomes a RainfallDataResponse with the weather and the rainfall
 * list, and "retCd" the status code; setters allow filling it by hand.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class RainfallResponse {

    @SerializedName("data")
    private RainfallDataResponse rainfallDataResponse;

    @SerializedName("retCd")
    private int status;

    public RainfallDataResponse getRainfallDataResponse() {
        return rainfallDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setRainfallDataResponse(RainfallDataResponse rainfallDataResponse) {
        this.rainfallDataResponse = rainfallDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
