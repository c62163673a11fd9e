/*
 * Holds the header fields a request carries as a plain bean filled through setters: app, device,
 * push and user identifiers, an optional location, and the coordinate system that location uses.
 * Fields annotated with SerializedName keep those JSON keys. appVersion, oaid and coordinateSystem
 * have no annotation, so Gson takes their keys from the field names and renaming them changes the
 * JSON.
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;

public class RequestBaseHeader {
    /**
     * 经纬度坐标系类型: 百度
     */
    public static final int LOCATION_BAIDU = 1;
    /**
     * 经纬度坐标系类型: 高德
     */
    public static final int LOCATION_GCJ02 = 2;
    /**
     * 经纬度坐标系类型: GPS
     */
    public static final int LOCATION_WGS = 3;
    @SerializedName("appId")
    private String appId;
    @SerializedName("brand")
    private String brand;
    @SerializedName("cid")
    private String cid;
    @SerializedName("deviceId")
    private String deviceId;
    /**
     * lat and lon are boxed Doubles, so they can stay null when no location is known, and Gson
     * leaves null fields out by default. coordinateSystem is a primitive and always goes out, as 0
     * if unset.
     */
    @SerializedName("lat")
    private Double lat;
    @SerializedName("lon")
    private Double lon;
    @SerializedName("pushId")
    private String pushId;
    /**
     * uid is a boxed Long, so it is null until setUid is called.
     */
    @SerializedName("uid")
    private Long uid;
    /**
     * The key is pinned to "isMfrChannel", so renaming the field or its isMfrChannel and
     * setMfrChannel accessors does not change the JSON.
     */
    @SerializedName("isMfrChannel")
    private boolean isMfrChannel;

    private String appVersion;
    private String oaid;
    private int coordinateSystem;

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getCid() {
        return cid;
    }

    public int getCoordinateSystem() {
        return coordinateSystem;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getOaid() {
        return oaid;
    }

    public String getPushId() {
        return pushId;
    }

    public Long getUid() {
        return uid;
    }

    public boolean isMfrChannel() {
        return isMfrChannel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCoordinateSystem(int coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setMfrChannel(boolean mfrChannel) {
        isMfrChannel = mfrChannel;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
