// Stand-in for the bytedance component net library's response (not served): the members
// RequestInfoAdapter reads.
package com.bytedance.sdk.component.net;

import java.util.Map;

public interface NetResponse {
    String getBody();

    boolean isSuccessful();

    String getMessage();

    int getCode();

    Map<String, String> getHeaders();
}
