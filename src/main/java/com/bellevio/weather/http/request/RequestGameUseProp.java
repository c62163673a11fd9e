/*
 * Describes the use of a game prop: which prop and SKU, how many, on which skin, and optionally
 * against which defence. Each value is stored as given by its setter.
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;

public class RequestGameUseProp {
    @SerializedName("gamePropId")
    private long gamePropId;
    @SerializedName("gamePropSkuId")
    private long gamePropSkuId;
    @SerializedName("propCount")
    private int propCount;
    @SerializedName("skinId")
    private long skinId;
    /**
     * defenceId starts at -1 rather than 0, so a request where setDefenceId is never called still
     * sends -1, while the other ids default to 0.
     */
    @SerializedName("defenceId")
    private long defenceId = -1;

    public long getDefenceId() {
        return defenceId;
    }

    public long getGamePropId() {
        return gamePropId;
    }

    public long getGamePropSkuId() {
        return gamePropSkuId;
    }

    public int getPropCount() {
        return propCount;
    }

    public long getSkinId() {
        return skinId;
    }

    public void setDefenceId(long defenceId) {
        this.defenceId = defenceId;
    }

    public void setGamePropId(long gamePropId) {
        this.gamePropId = gamePropId;
    }

    public void setGamePropSkuId(long gamePropSkuId) {
        this.gamePropSkuId = gamePropSkuId;
    }

    /**
     * No bound is checked here, so a count of 0 or a negative count is sent exactly as given.
     */
    public void setPropCount(int propCount) {
        this.propCount = propCount;
    }

    public void setSkinId(long skinId) {
        this.skinId = skinId;
    }
}
