package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/**
 * Stand-in for the HMS instance id. There is no HMS core: a token for an app id is derived from
 * the app id and the package, so the same install always gets the same token; an empty app id or
 * scope is refused as the real call refuses it.
 */
public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (appId == null || appId.isEmpty() || scope == null || scope.isEmpty()) {
            throw new ApiException(907135000, "arguments invalid");
        }
        return "HMS_" + Integer.toHexString((appId + context.getPackageName()).hashCode());
    }
}
