/*
 * Reply envelope for configuration data: "retCd" fills status and "data" fills a
 * ConfigurationDataResponse. Both fields have setters, so the envelope can also be built or
 * changed by hand. A missing key leaves the code at 0 and the payload null.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

public class ConfigurationResponse {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private ConfigurationDataResponse configurationDataResponse;

    public ConfigurationDataResponse getConfigurationDataResponse() {
        return configurationDataResponse;
    }

    public int getStatus() {
        return status;
    }

    public void setConfigurationDataResponse(ConfigurationDataResponse configurationDataResponse) {
        this.configurationDataResponse = configurationDataResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
