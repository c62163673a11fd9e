/*
 * Gson model of an IP location reply, wrapping an IPLocationDataResponse read from "data" together
 * with the integer "retCd" code; setters allow filling it by hand.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class IPLocationResponse {

    @SerializedName("data")
    private IPLocationDataResponse ipLocationDataResponse;

    /**
     * Left at 0 when retCd is absent.
     */
    @SerializedName("retCd")
    private int status;

    public IPLocationDataResponse getIpLocationDataResponse() {
        return ipLocationDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setIpLocationDataResponse(IPLocationDataResponse ipLocationDataResponse) {
        this.ipLocationDataResponse = ipLocationDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
