/*
 * Reply envelope pairing the retCd status with a FriendInviteData object from "data".
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.FriendInviteData;

public class FriendInviteResponse {

    /**
     * Named date, but it maps to the "data" key and is read through getData.
     */
    @SerializedName("data")
    private FriendInviteData date;

    @SerializedName("retCd")
    private int status;

    public FriendInviteData getData() {
        return date;
    }

    public int getStatus() {
        return status;
    }

}
