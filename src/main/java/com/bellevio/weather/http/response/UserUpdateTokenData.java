package com.bellevio.weather.http.response;

public class UserUpdateTokenData {
    private String imei;
    private String pushId;

    public String getImei() {
        return imei;
    }

    public String getPushId() {
        return pushId;
    }
}
