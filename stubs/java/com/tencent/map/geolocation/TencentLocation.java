package com.tencent.map.geolocation;

import java.util.List;

/**
 * Stand-in for a Tencent location fix with its address.
 */
public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();

    String getDistrict();

    String getStreet();

    List<TencentPoi> getPoiList();
}
