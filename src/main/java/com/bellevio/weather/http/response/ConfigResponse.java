/*
 * Envelope for a Config object parsed from "data", with setters for both fields.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.Config;

public class ConfigResponse {

    @SerializedName("data")
    private Config config;

    /**
     * Unlike the sibling envelopes, the code is read from a "status" key rather than "retCd"; a
     * reply that sends retCd leaves this at 0.
     */
    @SerializedName("status")
    private int status;

    public Config getConfig() {
        return config;
    }

    public int getStatus() {
        return status;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
