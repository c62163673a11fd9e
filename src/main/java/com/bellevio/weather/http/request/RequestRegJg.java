/*
 * Gson model carrying cid, latitude, longitude and registrationId, each serialized under the same
 * JSON name, with only plain getters and setters.
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;

public class RequestRegJg {

    @SerializedName("cid")
    private String cid;
    /**
     * Coordinates are kept as strings, so the caller fixes their formatting before serialization.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("registrationId")
    private String registrationId;

    public String getCid() {
        return cid;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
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

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
