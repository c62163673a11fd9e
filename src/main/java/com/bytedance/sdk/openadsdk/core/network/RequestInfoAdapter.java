/*
 * Answers the loader's HTTP response interface from a possibly null network response held since
 * construction. Each getter checks that response and, when it is absent, returns a fixed fallback
 * instead of throwing.
 */
package com.bytedance.sdk.openadsdk.core.network;

import com.bytedance.sdk.component.loader.network.http.HttpResponse;
import com.bytedance.sdk.component.net.NetResponse;
import java.util.HashMap;
import java.util.Map;

/**
 * Exposes a network response through the loader's response interface,
 * returning default values when no response is present.
 */
class RequestInfoAdapter implements HttpResponse {
    /**
     * May be null; it is never reassigned after the constructor, so every getter repeats the null
     * check.
     */
    private NetResponse delegate;

    public RequestInfoAdapter(NetResponse response) {
        this.delegate = response;
    }

    @Override
    public String getBody() {
        NetResponse response = this.delegate;
        return response != null ? response.getBody() : "";
    }

    @Override
    public boolean isSuccessful() {
        NetResponse response = this.delegate;
        if (response != null) {
            return response.isSuccessful();
        }
        return false;
    }

    @Override
    public String getMessage() {
        NetResponse response = this.delegate;
        return response != null ? response.getMessage() : "";
    }

    @Override
    public int getCode() {
        NetResponse response = this.delegate;
        if (response != null) {
            return response.getCode();
        }
        // -1 signals that no response was held, since HTTP status codes are never negative.
        return -1;
    }

    @Override
    public Map<String, String> getHeaders() {
        NetResponse response = this.delegate;
        // Without a response, each call returns a new empty map, so callers never share or mutate
        // a common fallback.
        return response != null ? response.getHeaders() : new HashMap();
    }
}
