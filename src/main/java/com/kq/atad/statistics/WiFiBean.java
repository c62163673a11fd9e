/*
 * Serializable holder for one Wi-Fi network's name and MAC address, read and written through plain
 * getters and setters with no checks, so either field may stay null.
 */
package com.kq.atad.statistics;

import java.io.Serializable;

public class WiFiBean implements Serializable {

    private static final long serialVersionUID = -6970479102149867920L;
    /**
     * wifi名称
     */
    private String wifiName;

    /**
     * wifi mac地址
     */
    private String wifiMac;

    public String getWifiMac() {
        return wifiMac;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }
}
