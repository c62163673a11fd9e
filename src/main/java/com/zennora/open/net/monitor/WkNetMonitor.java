/*
 * Process-wide holder of the most recent CallMetrics, logged on each update. It is volatile so a
 * reader on any thread sees the latest value, and only the last value is kept.
 */
package com.zennora.open.net.monitor;

import com.zennora.open.data.log.WKLog;

public final class WkNetMonitor {

    private volatile CallMetrics lastCallMetrics;

    private static WkNetMonitor instance = new WkNetMonitor();

    private WkNetMonitor() {

    }

    public static WkNetMonitor getInstance() {
        return instance;
    }

    public final CallMetrics getLastCallMetrics() {
        return lastCallMetrics;
    }

    public final void setLastCallMetrics(CallMetrics callMetrics) {
        lastCallMetrics = callMetrics;
        WKLog.d("callMetrics = " + callMetrics);
    }
}
