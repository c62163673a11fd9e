/*
 * Gson reads the reply's "retCd" into status and its "data" object into the field named date,
 * which getData returns as stored.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class UserInfoResponse {

    //回执码
    @SerializedName(value = "retCd")
    private int status;

    //数据
    @SerializedName(value = "data")
    private com.bellevio.weather.db.model.UserInfo date;

    public com.bellevio.weather.db.model.UserInfo getData() {
        return date;
    }

    public int getStatus() {
        return status;
    }
}
