package com.ixtavio.mobad.base;

/**
 * Base of the full-screen ad types (interstitial, reward video).
 */
public abstract class DensityUtils extends DeviceInfo2 {
    public DensityUtils(Object listener) {
        // The listener goes to DeviceInfo2, whose constructor does not keep it.
        super(listener);
    }
}
