package com.ixtavio.mobad.base;

/**
 * Base of the ad types whose events carry the ad's data of type T.
 */
public abstract class AbstractTypedAd<T> extends DeviceInfo2 {
    public AbstractTypedAd(Object listener) {
        // The listener goes to DeviceInfo2, whose constructor does not keep it.
        super(listener);
    }
}
