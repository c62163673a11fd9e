/*
 * Base for interstitial ads that passes close events to its listener unless getState() returns 5.
 */
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.api.interstitial.InterstitialAd;
import com.ixtavio.mobad.api.interstitial.InterstitialAdListener;

public abstract class AbstractInteractionAd extends DensityUtils implements InterstitialAd {
    private InterstitialAdListener adListener;

    public AbstractInteractionAd(InterstitialAdListener adListener) {
        super(adListener);
        this.adListener = adListener;
    }

    @Override
    public void destroy() {
        // Clearing the listener before super.destroy() turns any later notifyClose into a no-op
        // through its null check.
        this.adListener = null;
        super.destroy();
    }

    protected final void notifyClose() {
        if(getState() == 5)
            return;

        if(adListener != null)
            adListener.onClose();
    }
}
