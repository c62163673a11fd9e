/*
 * Gson model whose "data" array becomes a list of PrizeExchangeItemData, next to the integer
 * "retCd" status; data is null if absent.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.PrizeExchangeItemData;

import java.util.List;

public class PrizeExchangeListResponse {

    @SerializedName("data")
    private List<PrizeExchangeItemData> data;

    @SerializedName("retCd")
    private int status;

    public List<PrizeExchangeItemData> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
