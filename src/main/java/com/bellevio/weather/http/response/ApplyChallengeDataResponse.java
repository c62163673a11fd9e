/*
 * Serializable payload of a challenge reply, carrying one energy count.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyChallengeDataResponse implements Serializable {

    /**
     * Gson builds the object through the implicit no-arg constructor, so this stays -1 when the
     * JSON has no energyCount key.
     */
    @SerializedName("energyCount")
    private int energyCount = -1;

    public int getEnergyCount() {
        return energyCount;
    }

    public void setEnergyCount(int energyCount) {
        this.energyCount = energyCount;
    }

    private static final long serialVersionUID = 7034374981591388523L;
}
