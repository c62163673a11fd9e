package com.kq.atad.scene;

/**
 * A scene's loaded ad and the manager of its ad network.
 */
public interface AdHolder {
    AdManager getAdManager();
}
