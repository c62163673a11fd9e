/*
 * Gson fills this from a crop update payload whose keys match the field names, except the user
 * item list, which arrives under "userItemDtoList". Unlike in CropReceiveEnergyData, uid is a long
 * here rather than a String, so a value moves between the two only through a conversion.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CropUpdateData implements Serializable {

    @SerializedName("uid")
    private long uid;

    @SerializedName("cropId")
    private int cropId;

    @SerializedName("grown")
    private int grown;

    @SerializedName("cropLevel")
    private int cropLevel;

    @SerializedName("nowCount")
    private int nowCount;

    @SerializedName("countCurrent")
    private int countCurrent;

    @SerializedName("source")
    private int source;

    /**
     * Stays null when the payload lacks this key, so check it before iterating; Java serialization
     * of this object also requires the list and its elements to be serializable.
     */
    @SerializedName("userItemDtoList")
    private List<CropUserItemDtoList> cropUserItemLists;

    public int getCountCurrent() {
        return countCurrent;
    }

    public int getCropId() {
        return cropId;
    }

    public int getCropLevel() {
        return cropLevel;
    }

    public List<CropUserItemDtoList> getCropUserItemLists() {
        return cropUserItemLists;
    }

    public int getGrown() {
        return grown;
    }

    public int getNowCount() {
        return nowCount;
    }

    public int getSource() {
        return source;
    }

    public long getUid() {
        return uid;
    }

    public void setCountCurrent(int countCurrent) {
        this.countCurrent = countCurrent;
    }

    public void setCropId(int cropId) {
        this.cropId = cropId;
    }

    public void setCropLevel(int cropLevel) {
        this.cropLevel = cropLevel;
    }

    public void setCropUserItemLists(List<CropUserItemDtoList> cropUserItemLists) {
        this.cropUserItemLists = cropUserItemLists;
    }

    public void setGrown(int grown) {
        this.grown = grown;
    }

    public void setNowCount(int nowCount) {
        this.nowCount = nowCount;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
