/*
 * Generic reply envelope: "retCd" becomes status and "data" is parsed as T, which Gson can fill
 * only when given the full parameterized type.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private T date;

    public T getData() {
        return date;
    }

    public int getStatus() {
        return status;
    }

}
