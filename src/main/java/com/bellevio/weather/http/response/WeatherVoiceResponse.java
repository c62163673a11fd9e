/*
 * Outer Gson envelope: the JSON "data" object becomes a WeatherVoiceDataResponse, read through
 * getData.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class WeatherVoiceResponse {
    @SerializedName("data")
    private WeatherVoiceDataResponse data;

    public WeatherVoiceDataResponse getData() {
        return data;
    }
}
