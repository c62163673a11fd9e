/*
 * Serializable bean for one exchange record: a display URL, a creation time held as a long, a
 * function name and an int count of needed energy. Getters and setters pass values straight
 * through, so unset strings stay null and unset numbers stay 0.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class ExchangeRecordData implements Serializable {

    private String displayUrl;
    private long timeCreate;
    private String functionName;
    private int needEnergy;

    public String getDisplayUrl() {
        return displayUrl;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getNeedEnergy() {
        return needEnergy;
    }

    public void setNeedEnergy(int needEnergy) {
        this.needEnergy = needEnergy;
    }
}
