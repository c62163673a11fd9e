/*
 * Reply envelope pairing the retCd status with a CropUpdateData object parsed from "data"; both
 * fields are read-only after parsing.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.CropUpdateData;

public class CropUpdateResponse {

    @SerializedName("data")
    private CropUpdateData data;

    @SerializedName("retCd")
    private int status;

    public CropUpdateData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

}
