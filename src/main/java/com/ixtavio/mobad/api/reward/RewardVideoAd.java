/*
 * Handle of a reward video ad; setMute switches its sound.
 */
package com.ixtavio.mobad.api.reward;

public interface RewardVideoAd {
    void setMute(boolean isMute);
}
