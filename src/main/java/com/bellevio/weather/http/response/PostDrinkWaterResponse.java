/*
 * Outer drink water reply: "data" is parsed into PostDrinkWaterDataResponse carrying the energy
 * count, and "retCd" into status; setters let it be filled by hand.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class PostDrinkWaterResponse {

    @SerializedName("data")
    private PostDrinkWaterDataResponse data;

    @SerializedName("retCd")
    private int status;

    public PostDrinkWaterDataResponse getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(PostDrinkWaterDataResponse data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
