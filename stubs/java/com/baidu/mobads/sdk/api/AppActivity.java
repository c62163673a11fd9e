package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu mobads landing-page settings: keeps the action bar theme.
 */
public class AppActivity {
    private static ActionBarColorTheme actionBarColorTheme;

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
        actionBarColorTheme = theme;
    }
}
