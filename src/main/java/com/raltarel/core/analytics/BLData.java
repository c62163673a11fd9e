/*
 * Forwards analytics events to the IData set last, logging each event at debug level first.
 */
package com.raltarel.core.analytics;

import com.raltarel.core.BLLog;

import java.util.Map;

/**
 * Facade over the IData set through setImpl. Until one is set, events are only logged.
 */
public class BLData {

    private static final BLData instance = new BLData();

    private IData impl;

    private BLData() {}

    public static BLData getInstance() {
        return instance;
    }

    public void setImpl(IData impl) {
        this.impl = impl;
    }

    public static void onEvent(String eventId, Map<String, String> values) {
        BLLog.d("onEvent:%s %s", eventId, values);
        // The implementation is read once into a local, so the null check and the call use the
        // same object even if setImpl runs in between. setImpl(null) turns forwarding off.
        IData data = instance.impl;
        if (data != null) {
            data.onEvent(eventId, values);
        }
    }

    public static void onEvent(String eventId, String value) {
        BLLog.d("onEvent:%s %s", eventId, value);
        IData data = instance.impl;
        if (data != null) {
            data.onEvent(eventId, value);
        }
    }
}
