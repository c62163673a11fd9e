/*
 * Serializable reply envelope with the retCd status and a list of DesktopSkin items from "data".
 * Setters let code replace the list or the code after parsing, and the list is null when no array
 * was sent.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.DesktopSkin;

import java.io.Serializable;
import java.util.List;

public class DesktopSkinResponse implements Serializable {

    @SerializedName("retCd")
    private int status;

    @SerializedName("data")
    private List<DesktopSkin> skins;

    public List<DesktopSkin> getSkins() {
        return skins;
    }

    public int getStatus() {
        return status;
    }

    public void setSkins(List<DesktopSkin> skins) {
        this.skins = skins;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
