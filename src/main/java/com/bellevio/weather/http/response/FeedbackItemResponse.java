/*
 * Reply envelope for feedback options: "retCd" fills status and "data" fills a
 * FeedbackItemDataResponse, whose entries come from its "icons" array. Both fields have setters,
 * and a missing key leaves the code at 0 and the payload null.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class FeedbackItemResponse {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private FeedbackItemDataResponse feedbackItemDataResponse;

    public FeedbackItemDataResponse getFeedbackItemDataResponse() {
        return feedbackItemDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setFeedbackItemDataResponse(FeedbackItemDataResponse feedbackItemDataResponse) {
        this.feedbackItemDataResponse = feedbackItemDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
