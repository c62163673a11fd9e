package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the heytap mobad banner listener.
 */
public interface IBannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(int code, String msg);

    default void onAdFailed(String msg) {
    }

    void onAdClick();

    void onAdClose();
}
