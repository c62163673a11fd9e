/*
 * Retrofit calls keyed by a city id: one fetches live weather and the other fetches the spoken
 * forecast.
 */
package com.bellevio.weather.http.service;

import com.bellevio.weather.http.response.WeatherResponse;
import com.bellevio.weather.http.response.WeatherVoiceResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The voice broadcast's weather calls.
 */
public interface WeatherService {

    /**
     * The cid value fills the path segment, and timestamp is sent as a query parameter that
     * Retrofit leaves out when it is null.
     */
    @GET("weathervoice/api/live/{cid}")
    Call<WeatherResponse> getWeather(@Path("cid") String cid, @Query("timestamp") String timestamp);

    @GET("weathervoice/api/speech/{cid}")
    Call<WeatherVoiceResponse> getWeatherVoice(@Path("cid") String cid);
}
