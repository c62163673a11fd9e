/*
 * Retrofit interface for a multipart POST to the root path of its base URL, answered as a
 * QiNiuUploadResponse.
 */
package com.bellevio.weather.http.service;

import com.bellevio.weather.http.response.QiNiuUploadResponse;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The upload host's form upload (token, key, file).
 */
public interface UploadService {

    /**
     * Each MultipartBody.Part in the list is sent as given, so the part names and their order come
     * from the caller.
     */
    @Multipart
    @POST("/")
    Call<QiNiuUploadResponse> upload(@Part List<MultipartBody.Part> parts);
}
