/*
 * Outer shared image reply: "data" is parsed into SharedImageDataResponse holding the image list,
 * and status comes from the key "status".
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class SharedImageResponse {

    @SerializedName("data")
    private SharedImageDataResponse sharedImageDataResponse;

    /**
     * Mapped to "status" rather than "retCd" as in the other replies, so a reply carrying only
     * retCd leaves this at 0.
     */
    @SerializedName("status")
    private int status;

    public SharedImageDataResponse getSharedImageDataResponse() {
        return sharedImageDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setSharedImageDataResponse(SharedImageDataResponse sharedImageDataResponse) {
        this.sharedImageDataResponse = sharedImageDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
