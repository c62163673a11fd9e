/*
 * A record of one HTTP call, holding its URL, status, elapsed milliseconds and response body size;
 * all four fields are fixed at construction, and toString prints them on one line.
 */
package com.zennora.open.net.monitor;

public class CallMetrics {
    public final String url;
    public final int code;
    public final long durationMs;
    /**
     * The number of body bytes read, which for a status of 400 or more comes from the error
     * stream.
     */
    public final long responseBytes;

    public CallMetrics(String url, int code, long durationMs, long responseBytes) {
        this.url = url;
        this.code = code;
        this.durationMs = durationMs;
        this.responseBytes = responseBytes;
    }

    @Override
    public String toString() {
        return "CallMetrics{url=" + url + ", code=" + code + ", durationMs=" + durationMs
                + ", responseBytes=" + responseBytes + "}";
    }
}
