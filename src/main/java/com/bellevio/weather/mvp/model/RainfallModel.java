/*
 * Carries rain display data: a tip string, a list of Rainfall entries and a flag. None of these is
 * checked, and unset fields stay null or false.
 */
package com.bellevio.weather.mvp.model;

import com.bellevio.weather.db.model.Rainfall;

import java.io.Serializable;
import java.util.List;

public class RainfallModel implements Serializable {
    private String mRainTips;
    private List<Rainfall> mRainfallList;
    private boolean showFlag;

    public String getRainTips() {
        return mRainTips;
    }

    /**
     * Returns the stored list itself, so callers share it with this model and can change it.
     */
    public List<Rainfall> getRainfallList() {
        return mRainfallList;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setRainTips(String mRainTips) {
        this.mRainTips = mRainTips;
    }

    public void setRainfallList(List<Rainfall> mRainfallList) {
        this.mRainfallList = mRainfallList;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }
}
