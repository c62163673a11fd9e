/*
 * Retrofit interface with one call, which POSTs a RequestQnToken as the request body and maps the
 * answer to QnTokenResponse.
 */
package com.bellevio.weather.http.service;

import com.bellevio.weather.http.request.RequestQnToken;
import com.bellevio.weather.http.response.QnTokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The upload token for a voice recording.
 */
public interface TokenService {

    /**
     * The path is relative, so it resolves against the Retrofit base URL.
     */
    @POST("weathervoice/api/qntoken")
    Call<QnTokenResponse> getQnToken(@Body RequestQnToken request);
}
