package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ load type of an ad request.
 */
public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
