/*
 * Reply envelope pairing the retCd status with the "data" array parsed as CropData entries; the
 * list is null when the array is missing.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.CropData;

import java.util.List;

public class CropResponse {

    @SerializedName("data")
    private List<CropData> data;

    @SerializedName("retCd")
    private int status;

    public List<CropData> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

}
