package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu content feed landing-page font size.
 */
public enum CpuLpFontSize {
    SMALL,
    REGULAR,
    LARGE,
    EXTRA_LARGE
}
