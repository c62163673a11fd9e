/*
 * Names the game prop to order and the SKU of that prop, as two long ids. Both default to 0 when
 * not set, and nothing here checks that the SKU belongs to the prop.
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;

public class RequestGameCreateOrder {
    @SerializedName("gamePropId")
    private long gamePropId;
    @SerializedName("gamePropSkuId")
    private long gamePropSkuId;

    public long getGamePropId() {
        return gamePropId;
    }

    public long getGamePropSkuId() {
        return gamePropSkuId;
    }

    public void setGamePropId(long gamePropId) {
        this.gamePropId = gamePropId;
    }

    public void setGamePropSkuId(long gamePropSkuId) {
        this.gamePropSkuId = gamePropSkuId;
    }
}
