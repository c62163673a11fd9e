package com.umeng.analytics;

/**
 * Stand-in for the umeng analytics agent: keeps the page collection mode.
 */
public class MobclickAgent {
    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }
}
