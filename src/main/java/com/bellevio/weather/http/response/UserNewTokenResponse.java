/*
 * Holds a new-token reply: the "retCd" code and a UserTokenData from "data". There are no setters,
 * so both fields are filled by deserialization.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.UserTokenData;

public class UserNewTokenResponse {
    @SerializedName("retCd")
    private int status;
    @SerializedName("data")
    private UserTokenData data;

    public UserTokenData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
