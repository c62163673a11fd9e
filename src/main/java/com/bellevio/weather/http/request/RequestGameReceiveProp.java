/*
 * Names what to receive against an order: the order number, prop id, skin id, count and a model
 * code. orderNo is the only reference field and may be null. The other four default to 0 when
 * unset, and count and model are passed through unchanged with no range checks.
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;

public class RequestGameReceiveProp {
    @SerializedName("orderNo")
    private String orderNo;
    @SerializedName("gamePropId")
    private long gamePropId;
    @SerializedName("skinId")
    private long skinId;
    @SerializedName("propCount")
    private int propCount;
    @SerializedName("model")
    private int model;

    public long getGamePropId() {
        return gamePropId;
    }

    public int getModel() {
        return model;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPropCount() {
        return propCount;
    }

    public long getSkinId() {
        return skinId;
    }

    public void setGamePropId(long gamePropId) {
        this.gamePropId = gamePropId;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPropCount(int propCount) {
        this.propCount = propCount;
    }

    public void setSkinId(long skinId) {
        this.skinId = skinId;
    }
}
