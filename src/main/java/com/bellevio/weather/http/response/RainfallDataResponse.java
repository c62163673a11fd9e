/*
 * Body of the rainfall reply, pairing the current Weather under "new_cond" with the "rainfall"
 * array parsed into a list of Rainfall. Either field is null when its key is absent.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.Rainfall;
import com.bellevio.weather.db.model.Weather;

import java.util.List;

public class RainfallDataResponse {

    @SerializedName("new_cond")
    private Weather weather;

    @SerializedName("rainfall")
    private List<Rainfall> rainfalls;

    public List<Rainfall> getRainfalls() {
        return rainfalls;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setRainfalls(List<Rainfall> rainfalls) {
        this.rainfalls = rainfalls;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }
}
