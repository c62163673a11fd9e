package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the CSJ splash ad. The stand-in loader never hands one out (it answers no ad).
 */
public interface CSJSplashAd {
    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
