package com.zennora.open.data.trigger;

/**
 * Page and foreground/background callbacks of {@link AppStateDetector}; times are in ms since
 * boot.
 */
interface AppStateListener {
    void onPageStart(String page, int pageId, long startTime);

    void onPageEnd(String page, int pageId, long startTime, long endTime, long duration);

    void onLastAbnormalSwitchToBackground(long foregroundTime, long backgroundTime, long duration);

    void onSwitchToBackground(long foregroundTime, long backgroundTime, long duration);

    void onSwitchToForeground(long foregroundTime, boolean firstTime);

    void onActivityDestroyed(String page, int pageId);
}
