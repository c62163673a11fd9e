package com.bellevio.weather.event;

/**
 * Posted on the bus when a remote config section was updated; the type tells which one.
 */
public class ConfigUpdateEvent {
    private final int type;

    /**
     * The type is fixed once constructed and cannot change after posting.
     */
    public ConfigUpdateEvent(int type) {
        this.type = type;
    }
}
