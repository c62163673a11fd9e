package com.zennora.open.net.http;

import java.util.Map;

/**
 * The raw answer of one HTTP call: status code, headers and body bytes.
 */
public class WkNetworkResponse {
    public final int code;
    public final Map<String, String> headers;
    public final byte[] data;

    public WkNetworkResponse(int code, Map<String, String> headers, byte[] data) {
        this.code = code;
        this.headers = headers;
        this.data = data;
    }
}
