/*
 * Base for splash ads that routes errors, exposure and the countdown end to a SplashAdListener,
 * dropping each while getState() returns 5.
 */
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.api.splash.SplashAd;
import com.ixtavio.mobad.api.splash.SplashAdListener;

public abstract class AbstractSplashAd extends DeviceInfo2 implements SplashAd {
    private SplashAdListener adListener;

    public AbstractSplashAd(SplashAdListener adListener) {
        super(adListener);
        this.adListener = adListener;
    }

    /**
     * The error text goes to the listener's onNotify. Unlike notifyExpose, this method is not
     * final, so subclasses may override it.
     */
    protected void notifyError(String err) {
        if(5 != getState()) {
            if(adListener != null)
                adListener.onNotify(err);
        }
    }

    protected final void notifyExpose() {
        if(5 != getState()) {
            if(adListener != null)
                adListener.onExpose(0);
        }
    }

    @Override
    protected void notifyCountdownEnd() {
        if(5 == getState())
            return;

        if(adListener != null)
            adListener.onCountdownEnd();
    }
}
