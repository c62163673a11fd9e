/*
 * Reply envelope holding the retCd status and the "data" array parsed into BlessingItemData
 * entries; the list is null when the key is missing.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.BlessingItemData;

import java.util.List;

public class BlessingListResponse {

    @SerializedName("data")
    private List<BlessingItemData> data;

    @SerializedName("retCd")
    private int status;

    public List<BlessingItemData> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
