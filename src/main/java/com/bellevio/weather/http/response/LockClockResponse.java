/*
 * Serializable Gson model whose "data" array becomes a list of LockClock, with no status field;
 * the list is null when data is absent.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.LockClock;

import java.io.Serializable;
import java.util.List;

public class LockClockResponse implements Serializable {

    @SerializedName("data")
    private List<LockClock> lockClocks;

    public List<LockClock> getLockClocks() {
        return lockClocks;
    }

    public void setLockClocks(List<LockClock> lockClocks) {
        this.lockClocks = lockClocks;
    }
}
