package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the heytap mobad splash listener.
 */
public interface ISplashAdListener {
    void onAdShow();

    default void onAdShow(String transportData) {
    }

    void onAdFailed(int code, String msg);

    default void onAdFailed(String msg) {
    }

    void onAdClick();

    void onAdDismissed();
}
