/*
 * Outer token reply: the "data" object is parsed into QnTokenDataResponse and "retCd" into status,
 * with setters for building it in code.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class QnTokenResponse {

    @SerializedName("data")
    private QnTokenDataResponse qnTokenDataResponse;

    /**
     * Zero when retCd is missing.
     */
    @SerializedName("retCd")
    private int status;

    public QnTokenDataResponse getQnTokenDataResponse() {
        return qnTokenDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setQnTokenDataResponse(QnTokenDataResponse qnTokenDataResponse) {
        this.qnTokenDataResponse = qnTokenDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
