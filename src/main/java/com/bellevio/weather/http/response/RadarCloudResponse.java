/*
 * Response whose JSON data array maps to a list of Satellite entries, each carrying only the URL
 * of a PNG image.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RadarCloudResponse {

    /**
     * Gson fills this from the JSON key data, not from the field name.
     */
    @SerializedName("data")
    private List<Satellite> satelliteList;

    public List<Satellite> getSatelliteList() {
        return satelliteList;
    }

    public void setSatelliteList(List<Satellite> satelliteList) {
        this.satelliteList = satelliteList;
    }

    /**
     * Maps one element of the data array, and pngUrl is its only field.
     */
    public static class Satellite {

        private String pngUrl;

        public String getPngUrl() {
            return pngUrl;
        }

        public void setPngUrl(String pngUrl) {
            this.pngUrl = pngUrl;
        }
    }
}
