/*
 * Gson model of the ad config's top level, with a global section and one section per scene; it
 * implements MkAdNeedKeep so its field names keep matching the JSON keys.
 */
package com.kq.atad.core.config;

import com.google.gson.annotations.SerializedName;
import com.kq.atad.common.utils.MkAdNeedKeep;

public class AdConfig implements MkAdNeedKeep {
    private AdGlobalConfig global;
    private BatteryConfig battery;
    private AdConfigItem brightness;
    private VolumeConfig volume;
    private WifiConfig wifi;
    /**
     * The JSON key is float, a Java keyword, so the field has another name and this annotation
     * maps it.
     */
    @SerializedName("float")
    private FloatConfig floatConfig;

    public AdGlobalConfig getGlobal() {
        return global;
    }

    public BatteryConfig getBattery() {
        return battery;
    }

    public AdConfigItem getBrightness() {
        return brightness;
    }

    public VolumeConfig getVolume() {
        return volume;
    }

    public WifiConfig getWifi() {
        return wifi;
    }

    public FloatConfig getFloatConfig() {
        return floatConfig;
    }
}
