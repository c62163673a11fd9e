package com.zennora.open.data.trigger;

public interface Countable {
    /** Number of MAX_COUNT events that make one run. */
    int getMaxCount();
}
