package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * The upload host's answer: the key the file is stored under.
 */
public class QiNiuUploadResponse {

    /**
     * There is no setter, so the value comes from the parsed response or stays null.
     */
    @SerializedName("key")
    private String key;

    public String getKey() {
        return key;
    }
}
