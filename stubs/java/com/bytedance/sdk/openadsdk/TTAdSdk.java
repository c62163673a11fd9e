package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CSJ (bytedance openadsdk) entry point. No ad network is reachable: the manager's
 * loaders answer every request, on the main thread, with error {@link #NO_AD}.
 */
public class TTAdSdk {
    public static final int NO_AD = 20001;
    private static TTAdConfig config;
    private static int initCount;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        initCount++;
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static int getInitCount() {
        return initCount;
    }

    public static TTAdManager getAdManager() {
        return context -> new NoAdNative();
    }

    private static class NoAdNative implements TTAdNative {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            handler.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            handler.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            handler.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            handler.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            handler.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            handler.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            handler.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, "no ad")));
        }
    }
}
