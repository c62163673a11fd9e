/*
 * Gson model whose "data" is a JSON array, read into a list of GameUserStatusData, beside the
 * integer "retCd" status.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.GameUserStatusData;

import java.util.List;

public class GameUserStatusResponse {

    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    private List<GameUserStatusData> data;

    @SerializedName("retCd")
    private int status;

    public List<GameUserStatusData> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
