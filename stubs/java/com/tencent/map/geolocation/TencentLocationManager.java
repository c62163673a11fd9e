package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tallano.location.StubPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent location SDK: a single fresh location reports the position that the
 * {@code stub.location.*} setting gives (see the Wz stand-in's StubPosition), with its address and
 * POI when the request level asks for them. No setting: error 404 and a null location. Before
 * the privacy agreement: error 4 and a null location.
 */
public class TencentLocationManager {
    public static final int ERROR_PRIVACY = 4;
    public static final int ERROR_NO_FIX = 404;
    private static boolean userAgreePrivacy;
    private static TencentLocationManager instance;

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        new Handler(looper).post(() -> {
            if (!userAgreePrivacy) {
                listener.onLocationChanged(null, ERROR_PRIVACY, "privacy not agreed");
            } else if (!StubPosition.hasFix()) {
                listener.onLocationChanged(null, ERROR_NO_FIX, "no location fix");
            } else {
                listener.onLocationChanged(new Fix(request.getRequestLevel() >= TencentLocationRequest.REQUEST_LEVEL_POI),
                        TencentLocation.ERROR_OK, "OK");
            }
        });
        // Always 0 here, while the SDK returns a nonzero code when a request cannot start.
        return 0;
    }

    private static class Fix implements TencentLocation {
        private final boolean withAddress;

        Fix(boolean withAddress) {
            this.withAddress = withAddress;
        }

        @Override
        public double getLatitude() {
            return StubPosition.lat();
        }

        @Override
        public double getLongitude() {
            return StubPosition.lon();
        }

        @Override
        public String getProvince() {
            return withAddress ? StubPosition.get("province") : null;
        }

        @Override
        public String getCity() {
            return withAddress ? StubPosition.get("city") : null;
        }

        @Override
        public String getDistrict() {
            return withAddress ? StubPosition.get("district") : null;
        }

        @Override
        public String getStreet() {
            return withAddress ? StubPosition.get("street") : null;
        }

        @Override
        public List<TencentPoi> getPoiList() {
            List<TencentPoi> pois = new ArrayList<>();
            String poi = StubPosition.get("poi");
            if (withAddress && poi != null) {
                pois.add(() -> poi);
            }
            return pois;
        }
    }
}
