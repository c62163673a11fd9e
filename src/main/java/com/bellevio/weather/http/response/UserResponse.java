/*
 * Maps a user reply's "retCd" and "data" keys onto status and a UserDataResponse. Both fields also
 * have setters, so code can build or alter an instance directly.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class UserResponse {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private UserDataResponse userDataResponse;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UserDataResponse getUserDataResponse() {
        return userDataResponse;
    }

    public void setUserDataResponse(UserDataResponse userDataResponse) {
        this.userDataResponse = userDataResponse;
    }
}
