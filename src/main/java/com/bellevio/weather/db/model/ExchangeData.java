/*
 * Holds a parsed JSON reply with a numeric code, a message and a URL. It is also
 * Java-serializable.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExchangeData implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 976312397341563656L;
    /**
     * Two distinct code values. This class never compares `code` against them itself.
     */
    public static final int EXCHANGE_SUC = 100000;
    public static final int EXCHANGE_SMS_SUC = 0;

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("landUrl")
    private String landUrl;

    public int getCode() {
        return code;
    }

    public String getLandUrl() {
        return landUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLandUrl(String landUrl) {
        this.landUrl = landUrl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
