/*
 * Reply envelope pairing the retCd status with a GameGiftInfo object from "data". Setters allow
 * both fields to be built or changed by hand, and a missing key leaves them at 0 and null.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.GameGiftInfo;

public class GameGiftInfoResponse {

    @SerializedName("data")
    private GameGiftInfo data;

    @SerializedName("retCd")
    private int status;

    public GameGiftInfo getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(GameGiftInfo data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
