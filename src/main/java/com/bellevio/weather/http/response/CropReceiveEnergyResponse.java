/*
 * Reply envelope pairing the retCd status with a CropReceiveEnergyData object parsed from "data";
 * the object is null when the server sends none.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.CropReceiveEnergyData;

public class CropReceiveEnergyResponse {

    @SerializedName("data")
    private CropReceiveEnergyData data;

    @SerializedName("retCd")
    private int status;

    public CropReceiveEnergyData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

}
