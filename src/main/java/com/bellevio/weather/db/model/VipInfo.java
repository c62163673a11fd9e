/*
 * Holds a membership state as a serializable bean: an active flag plus start and end times as
 * longs, each read and written through its own plain getter and setter.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class VipInfo implements Serializable {

    private boolean active;
    private long startTime;
    private long endTime;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
