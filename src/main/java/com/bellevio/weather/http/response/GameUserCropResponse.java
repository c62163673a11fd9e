/*
 * Gson target for a user crop reply; the "data" object becomes a GameUserCropData and "retCd"
 * fills status, with getters only.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.GameUserCropData;

public class GameUserCropResponse {

    @SerializedName("data")
    private GameUserCropData data;

    @SerializedName("retCd")
    private int status;

    public GameUserCropData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
