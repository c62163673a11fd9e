/*
 * Response carrying one integer status, which Gson reads from the JSON key retCd.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class FeedbackResponse {

    @SerializedName("retCd")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
