package com.bellevio.weather.config;

/**
 * The share switch of a screen's share options: 1 shows them.
 */
public class ShareConfig {
    private int shareSwitch;

    public int getSwitch() {
        return shareSwitch;
    }
}
