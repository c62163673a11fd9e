/*
 * Holds one parsed JSON weather entry: a condition code, a condition text and a float rate. The
 * rate is 0 when its key is absent.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

public class FeedbackWeather {

    @SerializedName("cond_code")
    private String condCode;
    @SerializedName("cond_txt")
    private String condTxt;
    @SerializedName("rate")
    private float rate;

    public String getCondCode() {
        return condCode;
    }

    public String getCondTxt() {
        return condTxt;
    }

    public float getRate() {
        return rate;
    }

    public void setCondCode(String condCode) {
        this.condCode = condCode;
    }

    public void setCondTxt(String condTxt) {
        this.condTxt = condTxt;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }
}
