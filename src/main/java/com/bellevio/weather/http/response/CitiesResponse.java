/*
 * Reply envelope for the city data: "retCd" goes to status and "data" is parsed into a
 * CitiesDataResponse. Setters let code build or change the envelope after parsing.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class CitiesResponse {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private CitiesDataResponse citiesDataResponse;

    public CitiesDataResponse getCitiesDataResponse() {
        return citiesDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setCitiesDataResponse(CitiesDataResponse citiesDataResponse) {
        this.citiesDataResponse = citiesDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
