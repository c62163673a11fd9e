/*
 * Handle of an interstitial ad; destroy is its only operation.
 */
package com.ixtavio.mobad.api.interstitial;

public interface InterstitialAd {
    void destroy();
}
