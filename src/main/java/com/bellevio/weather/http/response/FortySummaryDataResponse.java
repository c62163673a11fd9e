/*
 * Wraps the FortySummary object that Gson reads from the "forty_days" key; it is null when that
 * key is missing.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.FortySummary;

public class FortySummaryDataResponse {

    @SerializedName("forty_days")
    private FortySummary fortySummary;

    public FortySummary getFortySummary() {
        return fortySummary;
    }

    public void setFortySummary(FortySummary fortySummary) {
        this.fortySummary = fortySummary;
    }
}
