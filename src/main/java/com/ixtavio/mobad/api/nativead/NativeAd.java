/*
 * Marker type for a native ad handle; it declares no methods.
 */
package com.ixtavio.mobad.api.nativead;

public interface NativeAd {
}
