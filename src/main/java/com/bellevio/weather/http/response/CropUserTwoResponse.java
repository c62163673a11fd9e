/*
 * Reply envelope pairing the retCd status with a CropUserTwoData object parsed from "data"; both
 * fields are read-only after parsing.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.CropUserTwoData;

public class CropUserTwoResponse {

    @SerializedName("data")
    private CropUserTwoData data;

    @SerializedName("retCd")
    private int status;

    public CropUserTwoData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

}
