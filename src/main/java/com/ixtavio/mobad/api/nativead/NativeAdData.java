package com.ixtavio.mobad.api.nativead;

/**
 * One ad of a native ad load, handed to the listener with each event.
 */
public interface NativeAdData {
}
