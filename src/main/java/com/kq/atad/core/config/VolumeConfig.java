package com.kq.atad.core.config;

public class VolumeConfig extends AdConfigItem {
    private String title;
    private String title_icon;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getTitle_icon() {
        return title_icon;
    }

    public String getText() {
        return text;
    }
}
