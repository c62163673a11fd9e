package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Generic reply whose data is left untyped; callers cast or convert getData themselves.
 */
public class BaseResponse {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private Object date;

    public Object getData() {
        return date;
    }

    public int getStatus() {
        return status;
    }

}
