/*
 * Holds an order-submission reply as Gson reads it: an integer "retCd" code, plus a "data" object
 * that getSubmitOrderDataResponse returns.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class SubmitOrderResponse {

    @SerializedName(value = "retCd")
    private int status;

    @SerializedName(value = "data")
    private SubmitOrderDataResponse submitOrderDataResponse;

    public int getStatus() {
        return status;
    }

    public SubmitOrderDataResponse getSubmitOrderDataResponse() {
        return submitOrderDataResponse;
    }
}
