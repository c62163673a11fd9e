/*
 * Reply envelope for applying to a challenge: Gson puts the JSON "retCd" code in status and parses
 * the "data" object into an ApplyChallengeDataResponse.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class ApplyChallengeResponse {

    @SerializedName("data")
    private ApplyChallengeDataResponse data;

    /**
     * Left at 0 when the reply has no retCd key.
     */
    @SerializedName("retCd")
    private int status;

    public ApplyChallengeDataResponse getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(ApplyChallengeDataResponse data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
