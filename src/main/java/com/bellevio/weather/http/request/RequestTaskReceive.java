/*
 * Claims task rewards through a list of task pattern types, an energy amount, a source code and an
 * isDouble flag held as an int rather than a boolean. Primitive fields go out as 0 when unset.
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RequestTaskReceive implements Serializable {
    /**
     * The fixed serialVersionUID keeps Java serialization of this class stable across edits.
     * Instances written under a different value cannot be read back.
     */
    private static final long serialVersionUID = -287782383457091977L;
//    patternTypes	int[]	领取的任务类型集合
//    energyCount	int	任务领取能量值
//    source	int	任务领取来源
    //isDouble	int	是否领取双倍奖励

    @SerializedName("patternTypes")
    private List<Integer> patternTypes;
    @SerializedName("energyCount")
    private int energyCount;
    @SerializedName("source")
    private int source;
    @SerializedName("isDouble")
    private int isDouble;

    public int getEnergyCount() {
        return energyCount;
    }

    public int getIsDouble() {
        return isDouble;
    }

    public List<Integer> getPatternTypes() {
        return patternTypes;
    }

    public int getSource() {
        return source;
    }

    public void setEnergyCount(int energyCount) {
        this.energyCount = energyCount;
    }

    public void setIsDouble(int isDouble) {
        this.isDouble = isDouble;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show up in this
     * request. A null list is left out of the JSON by Gson.
     */
    public void setPatternTypes(List<Integer> patternTypes) {
        this.patternTypes = patternTypes;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
