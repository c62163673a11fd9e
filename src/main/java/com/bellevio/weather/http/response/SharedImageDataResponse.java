/*
 * Body of the shared image reply; its "images" array is parsed into a list of SharedImage, with a
 * getter and a setter.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.SharedImage;

import java.util.List;

public class SharedImageDataResponse {

    @SerializedName("images")
    private List<SharedImage> sharedImages;

    public List<SharedImage> getSharedImages() {
        return sharedImages;
    }

    public void setSharedImages(List<SharedImage> sharedImages) {
        this.sharedImages = sharedImages;
    }
}
