/*
 * Request body for a grow action on a crop, carrying a reward id, a cid and a position. lat and
 * lon are primitive doubles, so a request with no position set sends 0.0 for both instead of
 * leaving them out. The ids are longs and also go out as 0 when unset.
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;

public class RequestGameGrow {
    @SerializedName("cropId")
    private long cropId;
    @SerializedName("rewardId")
    private long rewardId;
    @SerializedName("cid")
    private String cid;
    @SerializedName("lat")
    private double lat;
    @SerializedName("lon")
    private double lon;

    public String getCid() {
        return cid;
    }

    public long getCropId() {
        return cropId;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public long getRewardId() {
        return rewardId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCropId(long cropId) {
        this.cropId = cropId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }
}
