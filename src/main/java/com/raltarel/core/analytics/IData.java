package com.raltarel.core.analytics;

import java.util.Map;

/**
 * The host's analytics, handed to BLData.setImpl.
 */
public interface IData {

    /**
     * Receives every map event from BLData.onEvent while this impl is set.
     */
    void onEvent(String eventId, Map<String, String> values);

    /**
     * Receives every single-value event from BLData.onEvent.
     */
    void onEvent(String eventId, String value);
}
