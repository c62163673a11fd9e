package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CSJ (bytedance openadsdk) entry point. No ad network is reachable: the manager's
 * loaders answer every request, on the main thread, with error {@link #NO_AD}; only after a test's own
 * setRewardVideoFill(true) do reward video loads answer with a placeholder ad that plays through at
 * once (shown, completed, reward verified, closed).
 */
public class TTAdSdk {
    public static final int NO_AD = 20001;
    private static TTAdConfig config;
    private static int initCount;
    private static volatile boolean rewardVideoFill;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        initCount++;
    }

    /**
     * Here any init with a non-null config counts as success, whereas the CSJ SDK reports whether
     * its start-up actually finished.
     */
    public static boolean isInitSuccess() {
        return config != null;
    }

    public static int getInitCount() {
        return initCount;
    }

    public static void setRewardVideoFill(boolean fill) {
        rewardVideoFill = fill;
    }

    public static TTAdManager getAdManager() {
        // Each createAdNative call ignores its context and gives a new loader. Unlike the CSJ SDK,
        // which requests ads from its network, these loaders never do.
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
            // Reward video is the only load that can succeed here, and only while a test has
            // turned fill on.
            if (rewardVideoFill) {
                handler.post(() -> listener.onRewardVideoAdLoad(new PlaceholderRewardVideoAd(handler)));
            } else {
                handler.post(() -> listener.onError(NO_AD, "no ad"));
            }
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

    private static class PlaceholderRewardVideoAd implements TTRewardVideoAd {
        private final Handler handler;
        private RewardAdInteractionListener listener;

        PlaceholderRewardVideoAd(Handler handler) {
            this.handler = handler;
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            final RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            // The whole ad life plays out in one posted task with no video shown, where the CSJ
            // SDK spreads these callbacks over real playback.
            handler.post(() -> {
                l.onAdShow();
                l.onVideoComplete();
                l.onRewardVerify(true, 1, "reward", 0, "");
                l.onRewardArrived(true, 0, new Bundle());
                l.onAdClose();
            });
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScenes) {
            showRewardVideoAd(activity);
        }
    }
}
