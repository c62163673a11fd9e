/*
 * Callback that receives the player, an event code, an extra int, a message and an object.
 */
package com.raltarel.video;

public interface VideoEventListener {
    public void onEvent(VideoInterface player, int what, int extra, String msg, Object obj);
}
