package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu mobads landing-page action bar theme.
 */
public class ActionBarColorTheme {
    public static final ActionBarColorTheme ACTION_BAR_WHITE_THEME = new ActionBarColorTheme(0xFFFFFFFF, 0xFF333333);
    private final int backgroundColor;
    private final int titleColor;

    public ActionBarColorTheme(int backgroundColor, int titleColor) {
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
    }
}
