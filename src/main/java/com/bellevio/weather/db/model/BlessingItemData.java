/*
 * Carries one item's data as a Serializable bean that Gson fills from JSON: texts, image paths,
 * colors, names, numeric ids and times. Each @SerializedName repeats its field's name, so the JSON
 * keys stay fixed even if a Java field is renamed. There is no logic beyond getters and setters.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BlessingItemData implements Serializable {

    /**
     * The numeric fields are primitives, so a key missing from the JSON leaves them at 0 rather
     * than null, and a real 0 cannot be told apart from an absent value.
     */
    @SerializedName("exceedUser")
    private int exceedUser;
    @SerializedName("wxMiniAppShortImg")
    private String wxMiniAppShortImg;
    @SerializedName("centerImg")
    private String centerImg;
    @SerializedName("sharePath")
    private String sharePath;
    @SerializedName("txt")
    private String txt;
    @SerializedName("charmBoxImg")
    private String charmBoxImg;
    /**
     * Colors are kept as raw strings; nothing in this class parses or checks their format.
     */
    @SerializedName("canvasColor")
    private String canvasColor;
    /**
     * exchangeTime and uid are longs, so values beyond the int range still fit, unlike the int
     * fields such as exchangeType and charmId.
     */
    @SerializedName("exchangeTime")
    private long exchangeTime;
    @SerializedName("bgImg")
    private String bgImg;
    @SerializedName("uid")
    private long uid;
    @SerializedName("name")
    private String name;
    @SerializedName("exchangeType")
    private int exchangeType;
    @SerializedName("type")
    private int type;
    /**
     * advertId is kept as a String, unlike charmId and txtId, so it can hold values that are not
     * numbers.
     */
    @SerializedName("advertId")
    private String advertId;
    @SerializedName("charmId")
    private int charmId;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("color")
    private String color;
    @SerializedName("wxMiniAppTitle")
    private String wxMiniAppTitle;
    @SerializedName("listImg")
    private String listImg;
    @SerializedName("txtId")
    private int txtId;

    /**
     * The accessors are plain pass-throughs; String getters return null when their key was absent
     * from the JSON.
     */
    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public int getExceedUser() {
        return exceedUser;
    }

    public void setExceedUser(int exceedUser) {
        this.exceedUser = exceedUser;
    }

    public String getWxMiniAppShortImg() {
        return wxMiniAppShortImg;
    }

    public void setWxMiniAppShortImg(String wxMiniAppShortImg) {
        this.wxMiniAppShortImg = wxMiniAppShortImg;
    }

    public String getCenterImg() {
        return centerImg;
    }

    public void setCenterImg(String centerImg) {
        this.centerImg = centerImg;
    }

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getCharmBoxImg() {
        return charmBoxImg;
    }

    public void setCharmBoxImg(String charmBoxImg) {
        this.charmBoxImg = charmBoxImg;
    }

    public String getCanvasColor() {
        return canvasColor;
    }

    public void setCanvasColor(String canvasColor) {
        this.canvasColor = canvasColor;
    }

    public long getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(long exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCharmId() {
        return charmId;
    }

    public void setCharmId(int charmId) {
        this.charmId = charmId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getWxMiniAppTitle() {
        return wxMiniAppTitle;
    }

    public void setWxMiniAppTitle(String wxMiniAppTitle) {
        this.wxMiniAppTitle = wxMiniAppTitle;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public int getTxtId() {
        return txtId;
    }

    public void setTxtId(int txtId) {
        this.txtId = txtId;
    }
}
