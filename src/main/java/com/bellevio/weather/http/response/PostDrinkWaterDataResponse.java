/*
 * Body of a drink water reply holding the integer "energyCount", which stays 0 when the key is
 * absent.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class PostDrinkWaterDataResponse {

    @SerializedName("energyCount")
    private int energyCount;

    public int getEnergyCount() {
        return energyCount;
    }

    public void setEnergyCount(int energyCount) {
        this.energyCount = energyCount;
    }

}
