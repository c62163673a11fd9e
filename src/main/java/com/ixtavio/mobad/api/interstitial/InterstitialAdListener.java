/*
 * Callback for an interstitial ad, called only when it closes.
 */
package com.ixtavio.mobad.api.interstitial;

public interface InterstitialAdListener {
    void onClose();
}
