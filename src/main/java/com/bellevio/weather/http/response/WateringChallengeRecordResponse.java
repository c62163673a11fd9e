/*
 * Wraps the challenge history. Gson puts "retCd" in status and the "data" object in a
 * WateringChallengeRecordDataResponse, and setters allow either one to be replaced.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class WateringChallengeRecordResponse {


    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private WateringChallengeRecordDataResponse data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public WateringChallengeRecordDataResponse getData() {
        return data;
    }

    public void setData(WateringChallengeRecordDataResponse data) {
        this.data = data;
    }
}
