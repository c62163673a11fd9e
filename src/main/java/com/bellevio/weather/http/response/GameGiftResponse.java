/*
 * Gson model of a game gift reply: the "data" object is read into a GameGiftData and the "retCd"
 * code into status, with setters for filling it by hand.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class GameGiftResponse {

    @SerializedName("data")
    private GameGiftData data;

    /**
     * Stays 0 when the JSON has no retCd key.
     */
    @SerializedName("retCd")
    private int status;

    public GameGiftData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(GameGiftData data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
