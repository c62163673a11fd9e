/*
 * Gson maps the JSON "speech" object into a WeatherVoice held here and exposed read-only.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.WeatherVoice;

public class WeatherVoiceDataResponse {
    @SerializedName("speech")
    private WeatherVoice speech;

    public WeatherVoice getSpeech() {
        return speech;
    }
}
