/*
 * Bean for a crop update that names the crop, its level, a source code and a water count, each an
 * int sent under its annotated key. Because primitives cannot be null, a value whose setter is
 * never called still goes out as 0 instead of being left out.
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;

public class RequestCropUpdate {
    @SerializedName("cropId")
    private int cropId;
    @SerializedName("cropLevel")
    private int cropLevel;
    @SerializedName("source")
    private int source;
    @SerializedName("waterCount")
    private int waterCount;

    public int getCropId() {
        return cropId;
    }

    public int getCropLevel() {
        return cropLevel;
    }

    public int getSource() {
        return source;
    }

    public int getWaterCount() {
        return waterCount;
    }

    public void setCropId(int cropId) {
        this.cropId = cropId;
    }

    public void setCropLevel(int cropLevel) {
        this.cropLevel = cropLevel;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setWaterCount(int waterCount) {
        this.waterCount = waterCount;
    }
}
