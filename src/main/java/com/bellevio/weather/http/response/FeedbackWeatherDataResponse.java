/*
 * Holds the FeedbackWeather entries that Gson reads from the "dashboard" array; the list is null
 * when that key is missing and can be replaced through the setter.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.FeedbackWeather;

import java.util.ArrayList;

public class FeedbackWeatherDataResponse {

    @SerializedName("dashboard")
    private ArrayList<FeedbackWeather> feedbackWeathers;

    public ArrayList<FeedbackWeather> getFeedbackWeathers() {
        return feedbackWeathers;
    }

    public void setFeedbackWeathers(ArrayList<FeedbackWeather> feedbackWeathers) {
        this.feedbackWeathers = feedbackWeathers;
    }
}
