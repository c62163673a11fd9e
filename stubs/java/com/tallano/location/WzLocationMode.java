package com.tallano.location;

/**
 * Stand-in for the Wz location client's modes.
 */
public enum WzLocationMode {
    HIGHT_ACCURACY,
    BATTERY_SAVING,
    DEVICE_SENSORS
}
