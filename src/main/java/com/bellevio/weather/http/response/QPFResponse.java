/*
 * Serializable reply holding the "retCd" status and a list of QPFRefResponse entries from "data",
 * each with an id, an image URL and a time. Each entry also has a drawable slot that is set
 * through setDrawable.
 */
package com.bellevio.weather.http.response;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class QPFResponse implements Serializable {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private List<QPFRefResponse> mQPFDataResponse;

    public List<QPFRefResponse> getQPFDataResponse() {
        return mQPFDataResponse;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Apart from the drawable, entries have no setters, so id, pngUrl and time come only from
     * parsing.
     */
    public static class QPFRefResponse implements Serializable {

        @SerializedName("id")
        private int id;

        /**
         * The JSON key imageUrl is stored as pngUrl.
         */
        @SerializedName("imageUrl")
        private String pngUrl;

        @SerializedName("time")
        private Date time;

        /**
         * Transient, so Java serialization and Gson skip it. It is set after parsing
         * to hold the loaded image.
         */
        private transient Drawable drawable;

        /**
         * Null until setDrawable is called.
         */
        public Drawable getDrawable() {
            return drawable;
        }

        public int getId() {
            return id;
        }

        public String getPngUrl() {
            return pngUrl;
        }

        public Date getTime() {
            return time;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
