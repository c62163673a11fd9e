/*
 * Describes an SMS exchange request: the recipient's name and phone, a function id and type, a
 * relationship code, a send time and a cid. Values are stored exactly as given; nothing here
 * checks the phone format or the time string.
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;

public class RequestExchangeSms {
    @SerializedName("cid")
    private String cid;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    /**
     * functionId, functionType and relationShip are primitive ints, so they are sent as 0 when
     * never set rather than being omitted.
     */
    @SerializedName("functionId")
    private int functionId;
    @SerializedName("functionType")
    private int functionType;
    @SerializedName("relationShip")
    private int relationShip;
    @SerializedName("sendTime")
    private String sendTime;
    /**
     * Unlike the other fields, cityInfo has no SerializedName, so its JSON key comes from the
     * field name itself and renaming it changes what is sent.
     */
    private String cityInfo;

    public String getCid() {
        return cid;
    }

    public String getCityInfo() {
        return cityInfo;
    }

    public int getFunctionId() {
        return functionId;
    }

    public int getFunctionType() {
        return functionType;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getRelationShip() {
        return relationShip;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCityInfo(String cityInfo) {
        this.cityInfo = cityInfo;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelationShip(int relationShip) {
        this.relationShip = relationShip;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
