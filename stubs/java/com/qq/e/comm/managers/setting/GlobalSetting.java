package com.qq.e.comm.managers.setting;

/**
 * Stand-in for the GDT global settings: keeps the channel number.
 */
public class GlobalSetting {
    private static int channel;

    public static void setChannel(int value) {
        channel = value;
    }

    public static int getChannel() {
        return channel;
    }
}
