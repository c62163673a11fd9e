/*
 * Parsed prize tab reply: the "data" array is read into a list of PrizeExchangeTabData and "retCd"
 * into status, both read-only.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.PrizeExchangeTabData;

import java.util.List;

public class PrizeExchangeTabResponse {

    @SerializedName("data")
    private List<PrizeExchangeTabData> data;

    @SerializedName("retCd")
    private int status;

    public List<PrizeExchangeTabData> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
