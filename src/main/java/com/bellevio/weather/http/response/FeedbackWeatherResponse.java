/*
 * Reply envelope for weather feedback: "retCd" fills status and "data" fills a
 * FeedbackWeatherDataResponse, whose entries come from its "dashboard" array. Both fields have
 * setters, and a missing key leaves the code at 0 and the payload null.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class FeedbackWeatherResponse {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private FeedbackWeatherDataResponse feedbackWeatherDataResponse;

    public FeedbackWeatherDataResponse getFeedbackWeatherDataResponse() {
        return feedbackWeatherDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setFeedbackWeatherDataResponse(FeedbackWeatherDataResponse feedbackWeatherDataResponse) {
        this.feedbackWeatherDataResponse = feedbackWeatherDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
