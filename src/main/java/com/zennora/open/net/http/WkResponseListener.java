/*
 * A callback that receives the WkResponse of one request, typed by T.
 */
package com.zennora.open.net.http;

public interface WkResponseListener<T> {
    void onResult(WkResponse<T> response);
}
