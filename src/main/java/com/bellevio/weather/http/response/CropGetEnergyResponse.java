/*
 * Reply whose "data" is one bare integer, read with the retCd status.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class CropGetEnergyResponse {

    /**
     * Stays 0 when the key is missing.
     */
    @SerializedName("data")
    private int data;

    @SerializedName("retCd")
    private int status;

    public int getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

}
