package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for a CSJ feed ad. The stand-in loader never hands one out (it answers no ad).
 */
public interface TTFeedAd extends TTNativeAd {
    MediationManager getMediationManager();

    interface MediationManager {
        boolean isExpress();
    }
}
