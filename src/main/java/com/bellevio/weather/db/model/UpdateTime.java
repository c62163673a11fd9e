/*
 * Gson bean for three Date values of a weather update, where the JSON key update_time fills
 * publicAt; how strings become Dates depends on the date settings of the Gson instance in use.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * 天气更新时间的辅助对象
 *
 */

public class UpdateTime {

    @SerializedName("loc")
    private Date loc;
    @SerializedName("update_time")
    private Date publicAt;
    @SerializedName("utc")
    private Date utc;

    public Date getLoc() {
        return loc;
    }

    public Date getPublicAt() {
        return publicAt;
    }

    public Date getUtc() {
        return utc;
    }

    public void setLoc(Date loc) {
        this.loc = loc;
    }

    public void setPublicAt(Date publicAt) {
        this.publicAt = publicAt;
    }

    public void setUtc(Date utc) {
        this.utc = utc;
    }
}
