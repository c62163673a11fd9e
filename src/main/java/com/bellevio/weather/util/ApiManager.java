/*
 * Lazily builds one shared ApiManager holding three Retrofit services. Weather and token share a
 * client that adds HeaderInterceptor. Uploads go through their own Retrofit with OkHttp's default
 * client and no header. Both Retrofit instances parse JSON with one Gson that reads dates in a
 * fixed year-month-day hour:minute:second pattern.
 */
package com.bellevio.weather.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bellevio.weather.http.service.TokenService;
import com.bellevio.weather.http.service.UploadService;
import com.bellevio.weather.http.service.WeatherService;

import network.HeaderInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The voice broadcast's services: weather and token on the app's API (its protocol header),
 * uploads on the upload host.
 */
public class ApiManager {

    private static ApiManager instance;

    private WeatherService weatherService;
    private TokenService tokenService;
    private UploadService uploadService;

    /**
     * Synchronized so that two first callers cannot build two instances.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    private ApiManager() {
        // One Gson serves both builders, so every service parses dates in this pattern.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        // The base URL comes from a system property when it is set, and from the built-in default
        // otherwise; Retrofit requires it to end in a slash.
        Retrofit api = new Retrofit.Builder()
                .baseUrl(System.getProperty("stub.api.url", "https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        weatherService = api.create(WeatherService.class);
        tokenService = api.create(TokenService.class);
        uploadService = new Retrofit.Builder()
                .baseUrl(System.getProperty("stub.upload.url", "https://upload.qiniup.com/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(UploadService.class);
    }

    public WeatherService getWeatherService() {
        return weatherService;
    }

    public TokenService getTokenService() {
        return tokenService;
    }

    public UploadService getUploadService() {
        return uploadService;
    }
}
