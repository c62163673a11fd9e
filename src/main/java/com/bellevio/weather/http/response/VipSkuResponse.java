/*
 * This reply has no "retCd" wrapper: Gson fills two lists directly from the "priceInfo" and
 * "privilegeInfo" arrays.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.VipRight;
import com.bellevio.weather.db.model.VipSku;

import java.util.List;

public class VipSkuResponse {

    /**
     * Null rather than empty when "priceInfo" is missing from the JSON, so check it before
     * iterating; the same holds for the privilege list.
     */
    @SerializedName("priceInfo")
    private List<VipSku> vipSkuList;

    @SerializedName("privilegeInfo")
    private List<VipRight> vipRightList;

    public List<VipRight> getVipRightList() {
        return vipRightList;
    }

    public List<VipSku> getVipSkuList() {
        return vipSkuList;
    }

    public void setVipRightList(List<VipRight> vipRightList) {
        this.vipRightList = vipRightList;
    }

    public void setVipSkuList(List<VipSku> vipSkuList) {
        this.vipSkuList = vipSkuList;
    }
}
