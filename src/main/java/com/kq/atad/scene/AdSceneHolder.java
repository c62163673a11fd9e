package com.kq.atad.scene;

/**
 * What the SDK keeps for one scene type: its ad holder.
 */
public interface AdSceneHolder {
    AdHolder getAdHolder();
}
