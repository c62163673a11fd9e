/*
 * Holds a title and an icon, taken from the JSON keys "title" and "icon", together with a status
 * flag. The annotations map those keys onto fields named condTxt and condCode.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

public class FeedBackItem {

    @SerializedName("title")
    private String condTxt;
    @SerializedName("icon")
    private String condCode;
    /**
     * Not annotated, so any Gson mapping matches it by its own name, "status".
     */
    private int status;

    public FeedBackItem(String condTxt, String condCode) {
        this.condTxt = condTxt;
        this.condCode = condCode;
        // Every item built through this constructor starts with status 0.
        this.status = 0;
    }

    public String getCondCode() {
        return condCode;
    }

    public String getCondTxt() {
        return condTxt;
    }

    public int getStatus() {
        return status;
    }

    public void setCondCode(String condCode) {
        this.condCode = condCode;
    }

    public void setCondTxt(String condTxt) {
        this.condTxt = condTxt;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
