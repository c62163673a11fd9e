/*
 * Pairs an integer AQI value with a RectF for one chart item; here the value is an int, not a
 * string.
 */
package com.bellevio.weather.mvp.model;

import android.graphics.RectF;

import java.io.Serializable;

public class ShareAqiChatItemModel  implements Serializable {
    private int aqiValue;
    private RectF rectF;

    public int getAqiValue() {
        return aqiValue;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setAqiValue(int aqiValue) {
        this.aqiValue = aqiValue;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }
}
