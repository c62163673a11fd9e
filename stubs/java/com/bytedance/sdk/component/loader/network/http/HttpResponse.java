// Stand-in for the bytedance component loader's HTTP response interface (not served): the
// members RequestInfoAdapter implements.
package com.bytedance.sdk.component.loader.network.http;

import java.util.Map;

public interface HttpResponse {
    String getBody();

    boolean isSuccessful();

    String getMessage();

    int getCode();

    Map<String, String> getHeaders();
}
