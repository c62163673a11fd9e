/*
 * Marker type for a splash ad handle; it declares no methods.
 */
package com.ixtavio.mobad.api.splash;

public interface SplashAd {
}
