package com.kq.atad.core.config;

public class BatteryConfig extends AdConfigItem {
    private String amount;
    private String text;
    private String image;

    public String getAmount() {
        return amount;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
