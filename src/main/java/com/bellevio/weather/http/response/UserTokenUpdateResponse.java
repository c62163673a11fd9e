/*
 * Token-update reply read by Gson, with "retCd" as status and "data" as a UserUpdateTokenData. It
 * has no setters.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class UserTokenUpdateResponse {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private UserUpdateTokenData data;

    public UserUpdateTokenData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
