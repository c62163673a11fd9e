/*
 * Base for native ads that forwards show, click, close, error and generic events to one
 * NativeAdListener, each together with the NativeAdData involved. Every forward is skipped while
 * getState() returns 5 or when no listener was given.
 */
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.api.nativead.NativeAd;
import com.ixtavio.mobad.api.nativead.NativeAdData;
import com.ixtavio.mobad.api.nativead.NativeAdEvent;
import com.ixtavio.mobad.api.nativead.NativeAdListener;

public abstract class AbstractListenerAd extends AbstractTypedAd<NativeAdData> implements NativeAd {
    private NativeAdListener listener;

    public AbstractListenerAd(NativeAdListener listener) {
        super(listener);
        this.listener = listener;
    }

    /**
     * These notify methods are public, so callers outside the subclass can raise them too; the
     * data object is passed through unchanged.
     */
    public void notifyAdShow(NativeAdData data) {
        if(5 == getState())
            return;
        if(listener != null)
            listener.onAdShow(data);
    }

    public void notifyAdClick(NativeAdData data) {
        if(5 == getState())
            return;
        if(listener != null)
            listener.onAdClick(data);
    }

    public void notifyAdClose(NativeAdData data) {
        if(5 == getState())
            return;
        if(listener != null)
            listener.onAdClose(data);
    }

    public void notifyAdError(NativeAdData data) {
        if(5 == getState())
            return;
        if(listener != null)
            listener.onAdError(data);
    }

    /**
     * Unlike the other notify methods, this one also carries a NativeAdEvent, so one callback can
     * report several kinds of event.
     */
    public void notifyAdEvent(NativeAdEvent eventType, NativeAdData data) {
        if(5 == getState())
            return;
        if(listener != null)
            listener.onAdEvent(eventType, data);
    }
}
