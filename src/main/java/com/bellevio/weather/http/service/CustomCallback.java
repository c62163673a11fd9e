/*
 * Retrofit callback whose empty onResponse and onFailure drop an enqueued call's result and any
 * error.
 */
package com.bellevio.weather.http.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 适用于忽略返回内容的接口
public class CustomCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
