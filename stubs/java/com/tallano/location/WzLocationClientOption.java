package com.tallano.location;

/**
 * Stand-in for the Wz location client's settings.
 */
public class WzLocationClientOption {
    private long interval;
    private boolean needPosition;
    private boolean needAddress;
    private boolean onceLocate;
    private WzLocationMode locationMode = WzLocationMode.HIGHT_ACCURACY;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setNeedPosition(boolean needPosition) {
        this.needPosition = needPosition;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocate(boolean onceLocate) {
        this.onceLocate = onceLocate;
    }

    public void setLocationMode(WzLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
