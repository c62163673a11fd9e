/*
 * Reply envelope pairing the retCd status with the "data" array parsed as ExchangeRecordData
 * entries; the list is null when the array is missing.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.ExchangeRecordData;

import java.util.List;

public class ExchangeRecordListResponse {

    @SerializedName("data")
    private List<ExchangeRecordData> data;

    @SerializedName("retCd")
    private int status;

    public List<ExchangeRecordData> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

}
