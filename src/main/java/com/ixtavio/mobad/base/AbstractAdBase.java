/*
 * Base for banner ads that keeps its own reference to the banner listener, which is also handed to
 * the DeviceInfo2 constructor. It forwards click and expose callbacks to that listener, dropping
 * each one while getState() returns 5 or after destroy() has cleared the reference.
 */
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.api.banner.BannerAd;
import com.ixtavio.mobad.api.banner.BannerAdListener;

public abstract class AbstractAdBase extends DeviceInfo2 implements BannerAd {
    private BannerAdListener adRef;

    public AbstractAdBase(BannerAdListener adRef) {
        super(adRef);
        this.adRef = adRef;
    }

    @Override
    public void destroy() {
        if(adRef != null) {
            adRef = null;
        }
        // The reference is cleared before super.destroy(), so any later notifyClick or
        // notifyExpose stops at its null check.
        super.destroy();
    }

    protected final void notifyClick() {
        if(getState() == 5)
            return;

        if(adRef != null)
            adRef.onNotify("");
    }

    protected final void notifyExpose() {
        if(5 != getState()) {
            if(adRef != null)
                adRef.onExpose(0);
        }
    }
}
