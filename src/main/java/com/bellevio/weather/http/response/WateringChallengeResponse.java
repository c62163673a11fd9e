/*
 * Outer reply for the challenge page, pairing the "retCd" code with a
 * WateringChallengeDataResponse read from "data". The data field is null when that key is absent.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class WateringChallengeResponse {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private WateringChallengeDataResponse data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public WateringChallengeDataResponse getData() {
        return data;
    }

    public void setData(WateringChallengeDataResponse data) {
        this.data = data;
    }

}
