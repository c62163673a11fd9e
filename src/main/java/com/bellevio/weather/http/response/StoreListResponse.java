/*
 * Serializable store list reply: the "retCd" integer goes into status and the "data" array into a
 * list of StoreItem, with getters and setters for both.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.StoreItem;

import java.io.Serializable;
import java.util.List;

public class StoreListResponse implements Serializable {

    @SerializedName("retCd")
    private int status;

    /**
     * Null when the reply has no data array.
     */
    @SerializedName("data")
    private List<StoreItem> storeItemList;

    public int getStatus() {
        return status;
    }

    public List<StoreItem> getStoreItemList() {
        return storeItemList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreItemList(List<StoreItem> storeItemList) {
        this.storeItemList = storeItemList;
    }
}
