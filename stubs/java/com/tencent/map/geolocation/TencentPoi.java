package com.tencent.map.geolocation;

/**
 * Stand-in for a point of interest near a Tencent location fix.
 */
public interface TencentPoi {
    String getName();
}
