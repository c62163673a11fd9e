/*
 * Serializable store pack reply: "data" is an array of named packs, each parsed into
 * StorePackResponseData holding its own StoreItem list, and "retCd" becomes status. Items arrive
 * grouped by pack rather than in one flat list as in StoreListResponse.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.StoreItem;

import java.io.Serializable;
import java.util.List;

public class StorePackResponse implements Serializable {

    @SerializedName("data")
    private List<StorePackResponseData> data;

    @SerializedName("retCd")
    private int status;

    public List<StorePackResponseData> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<StorePackResponseData> data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A non-static inner class, so instances made in Java code need an enclosing
     * StorePackResponse, and Java serialization also writes that enclosing object.
     */
    public class StorePackResponseData implements Serializable {

        @SerializedName("name")
        private String name;

        /**
         * The JSON key usePropSkins fills storeItems.
         */
        @SerializedName("usePropSkins")
        private List<StoreItem> storeItems;

        public String getName() {
            return name;
        }

        public List<StoreItem> getStoreItems() {
            return storeItems;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStoreItems(List<StoreItem> storeItems) {
            this.storeItems = storeItems;
        }
    }
}
