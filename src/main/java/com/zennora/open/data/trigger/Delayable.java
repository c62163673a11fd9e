package com.zennora.open.data.trigger;

public interface Delayable {
    /** Least time in ms between two runs on MAX_DELAY. */
    long getMaxDelay();
}
