package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the heytap mobad interstitial listener.
 */
public interface IInterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(int code, String msg);

    default void onAdFailed(String msg) {
    }

    void onAdClick();

    void onAdClose();
}
