package com.tencent.map.geolocation;

/**
 * Stand-in for a Tencent location request; level 4 and above asks for the address and POIs.
 */
public class TencentLocationRequest {
    public static final int REQUEST_LEVEL_POI = 4;
    private int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        requestLevel = level;
        return this;
    }

    public int getRequestLevel() {
        return requestLevel;
    }
}
