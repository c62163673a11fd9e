/*
 * Serializable wrapper whose only field is the LockClockDetail read from "data"; it has no status
 * code, and its getter is geDetail.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.LockClockDetail;

import java.io.Serializable;

public class LockClockDetailResponse implements Serializable {

    @SerializedName("data")
    private LockClockDetail mDetail;

    public LockClockDetail geDetail() {
        return mDetail;
    }

    public void setDetail(LockClockDetail mDetail) {
        this.mDetail = mDetail;
    }
}
