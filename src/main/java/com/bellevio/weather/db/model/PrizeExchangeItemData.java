/*
 * Serializable read-only view of one prize exchange item: functionId, functionType, functionName,
 * displayUrl and needEnergy. It has getters but no setters or constructor.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class PrizeExchangeItemData implements Serializable {

    /**
     * Nothing in the class assigns these fields, so they hold 0 or null unless they are filled
     * from outside, for example by deserialization.
     */
    private int functionId;
    private int functionType;
    private String functionName;
    private String displayUrl;
    private int needEnergy;

    public int getFunctionId() {
        return functionId;
    }

    public int getFunctionType() {
        return functionType;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public int getNeedEnergy() {
        return needEnergy;
    }
}
