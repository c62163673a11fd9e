/*
 * Holds one energy record that Gson reads from keys named like the fields, and that
 * CropReceiveEnergyData_Table saves to SQLite with uid as the primary key.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 能量数量，来源，图案，总量
 */
public class CropReceiveEnergyData extends BaseModel implements Serializable {

    /**
     * Stored as the TEXT primary key, so two records with the same uid map to the same row.
     */
    @SerializedName("uid")
    private String uid;

    @SerializedName("patternType")
    private int patternType;

    @SerializedName("source")
    private int source;

    @SerializedName("countCurrent")
    private int countCurrent;

    public int getCountCurrent() {
        return countCurrent;
    }

    public int getPatternType() {
        return patternType;
    }

    public int getSource() {
        return source;
    }

    public String getUid() {
        return uid;
    }

    public void setCountCurrent(int countCurrent) {
        this.countCurrent = countCurrent;
    }

    public void setPatternType(int patternType) {
        this.patternType = patternType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
