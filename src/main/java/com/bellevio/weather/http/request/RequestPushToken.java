/*
 * Registers a push registration id together with its push channel, a cid, and a position given as
 * latitude and longitude strings. The channel is an enum, so only the listed constants, or null,
 * can be set.
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;

public class RequestPushToken {

    @SerializedName("cid")
    private String cid;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("pushChannel")
    private PushChannel pushChannel;

    @SerializedName("registrationId")
    private String registrationId;

    /**
     * Gson writes enum constants by their names, so these identifiers are the exact strings sent
     * as pushChannel; renaming a constant changes the value on the wire.
     */
    public enum PushChannel {
        hms_android,
        vivo_android,
        opoo_android,
        mi_android,
        honor_android,
    }

    public String getCid() {
        return cid;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public PushChannel getPushChannel() {
        return pushChannel;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPushChannel(PushChannel pushChannel) {
        this.pushChannel = pushChannel;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
