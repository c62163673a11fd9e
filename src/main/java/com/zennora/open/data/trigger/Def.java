package com.zennora.open.data.trigger;

final class Def {
    /** Period of the MAX_DELAY check, in ms. */
    static final long TRIGGER_CHECK_INTERVAL = 60 * 1000L;

    private Def() {
    }
}
