/*
 * Reply envelope holding the retCd status and the "data" array parsed as BroadcastData items;
 * getDataList returns null when no array was sent.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.BroadcastData;

import java.util.List;

public class BroadcastResponse {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private List<BroadcastData> dataList;

    public List<BroadcastData> getDataList() {
        return dataList;
    }

    public int getStatus() {
        return status;
    }

}
