/*
 * Outer life style reply: "data" becomes a LifeStyleDateResponse holding the list, and "retCd" the
 * status code; setters exist for building it in code.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class LifeStyleResponse {

    @SerializedName("data")
    private LifeStyleDateResponse lifeStyleDateResponse;

    /**
     * Zero when retCd is missing.
     */
    @SerializedName("retCd")
    private int status;

    public LifeStyleDateResponse getLifeStyleDateResponse() {
        return lifeStyleDateResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setLifeStyleDateResponse(LifeStyleDateResponse lifeStyleDateResponse) {
        this.lifeStyleDateResponse = lifeStyleDateResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
