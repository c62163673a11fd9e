package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT interstitial: its load answers onNoAD on the main thread, so it never holds
 * a valid ad and showing it does nothing.
 */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Dropped here, while the GDT SDK uses these options to verify rewards.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(AdError.NO_AD, "no ad for " + posId)));
    }

    public boolean isValid() {
        return false;
    }

    public void show() {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void destroy() {
    }
}
