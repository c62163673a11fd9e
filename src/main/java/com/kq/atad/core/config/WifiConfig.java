package com.kq.atad.core.config;

public class WifiConfig extends AdConfigItem {
    private String acc_percent;
    private String delay;

    public String getAcc_percent() {
        return acc_percent;
    }

    public String getDelay() {
        return delay;
    }
}
