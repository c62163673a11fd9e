/*
 * Gson maps the reply's "retCd" and "data" keys onto these fields, and getData returns null when
 * the reply has no "data" object.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.SubmitInviteCodeData;

public class SubmitInviteCodeResponse {

    //回执码
    @SerializedName(value = "retCd")
    private int status;

    //数据
    @SerializedName(value = "data")
    private SubmitInviteCodeData date;

    public SubmitInviteCodeData getData() {
        return date;
    }

    public int getStatus() {
        return status;
    }
}
