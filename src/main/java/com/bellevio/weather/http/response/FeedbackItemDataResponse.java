/*
 * Holds the feedback entries that Gson reads from the "icons" array; the list is null when that
 * key is missing.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.FeedBackItem;

import java.util.ArrayList;

public class FeedbackItemDataResponse {

    @SerializedName("icons")
    private ArrayList<FeedBackItem> feedBackItems;

    public ArrayList<FeedBackItem> getFeedBackItems() {
        return feedBackItems;
    }

    public void setFeedBackItems(ArrayList<FeedBackItem> feedBackItems) {
        this.feedBackItems = feedBackItems;
    }
}
