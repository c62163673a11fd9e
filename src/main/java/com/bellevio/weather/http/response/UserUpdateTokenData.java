/*
 * Carries a device imei string and a push id string, each stored and returned unchanged by its
 * getter and setter.
 */
package com.bellevio.weather.http.response;

public class UserUpdateTokenData {

    private String imei;
    private String pushId;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
