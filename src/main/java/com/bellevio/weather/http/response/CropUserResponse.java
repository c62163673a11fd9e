/*
 * Reply envelope pairing the retCd status with a CropUserData object parsed from "data"; both
 * fields are read-only after parsing.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.CropUserData;

public class CropUserResponse {

    @SerializedName("data")
    private CropUserData data;

    @SerializedName("retCd")
    private int status;

    public CropUserData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

}
