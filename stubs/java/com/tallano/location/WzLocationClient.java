package com.tallano.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Wz location client: it reports, on the main thread, the position that the
 * {@link StubPosition} setting gives, or error 12 (no fix) when none is set. Until
 * {@link MapsInitializer} has the privacy agreement it answers error 555.
 */
public class WzLocationClient {
    public static final int ERROR_NO_FIX = 12;
    public static final int ERROR_PRIVACY = 555;
    private final Context context;
    private final WzLocationClientOption option;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WzLocationListener listener;

    public WzLocationClient(Context context, WzLocationClientOption option) {
        this.context = context;
        this.option = option;
    }

    public void startLocation(WzLocationListener locationListener) {
        listener = locationListener;
        handler.post(() -> {
            WzLocationListener current = listener;
            if (current == null) {
                return;
            }
            if (!MapsInitializer.isPrivacyAgreed()) {
                current.onLocationError(new WzException(ERROR_PRIVACY, "privacy not agreed"));
            } else if (!StubPosition.hasFix()) {
                current.onLocationError(new WzException(ERROR_NO_FIX, "no location fix"));
            } else {
                WzLocation location = new WzLocation(StubPosition.lat(), StubPosition.lon());
                if (option == null || option.isNeedAddress()) {
                    location.setAddress(StubPosition.get("province"), StubPosition.get("city"),
                            StubPosition.get("district"), StubPosition.get("township"),
                            StubPosition.get("address"), StubPosition.get("poi"));
                }
                current.onLocationReceived(location);
            }
        });
    }

    public void stopLocation() {
        listener = null;
    }
}
