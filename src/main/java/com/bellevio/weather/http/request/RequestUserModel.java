/*
 * Pairs an auth code with a push id for a user request. The annotations map them to the snake_case
 * keys auth_code and push_id, so the JSON keys differ from the field names.
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;

public class RequestUserModel {
    @SerializedName("auth_code")
    private String authCode;
    @SerializedName("push_id")
    private String pushId;


    public String getAuthCode() {
        return authCode;
    }

    public String getPushId() {
        return pushId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
