package com.raltarel.core;

import android.os.SystemClock;

/**
 * Sums the time between start and end calls; a start while running, or an end while stopped, is
 * ignored.
 */
public class BLMeasure {

    private String name;
    /**
     * -1 means stopped. elapsedRealtime is never negative, so any real start time is 0 or more.
     */
    private long startTime = -1;
    private long duration;

    public BLMeasure(String name) {
        this.name = name;
    }

    public void start() {
        if (startTime < 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public void end() {
        if (startTime >= 0) {
            // elapsedRealtime keeps counting in deep sleep, so a span includes time spent asleep.
            duration += SystemClock.elapsedRealtime() - startTime;
            startTime = -1;
        }
    }

    /**
     * Ends the running span and returns the summed time, starting the next sum from 0.
     */
    public long stop() {
        end();
        long total = duration;
        // The next start then begins a fresh sum.
        duration = 0;
        return total;
    }

    /**
     * The summed time in milliseconds, including the running span if started.
     */
    public long getDuration() {
        if (startTime >= 0) {
            // The running span is counted but not ended.
            return duration + SystemClock.elapsedRealtime() - startTime;
        }
        return duration;
    }

    @Override
    public String toString() {
        return name + ":" + getDuration();
    }
}
