/*
 * Callbacks of a splash ad: notices, exposure by type, and countdown end.
 */
package com.ixtavio.mobad.api.splash;

public interface SplashAdListener {
    void onNotify(String msg);

    void onExpose(int type);

    void onCountdownEnd();
}
