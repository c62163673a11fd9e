/*
 * Contract for a video player: playback control, fullscreen, mute, loop, speed and seeking.
 * Setters configure the source, poster, title, preload, autoplay and network-tip mode, which are
 * exposed through a VideoItem. The player also holds a VideoControlView and handles events and
 * back presses.
 */
package com.raltarel.video;

public interface VideoInterface {

    void pause();

    void start();

    void resume();

    void stop();

    boolean isFullscreen();

    void setFullscreen(boolean full);

    void setMuted(boolean enabled);

    void setLoop(boolean loop);

    void setSpeed(float speed);

    void seekTo(long millisecondDiff);

    boolean isPlaying();

    boolean isPaused();

    long getDuration();

    long getCurrentPosition();

    /**
     * Same argument shape as VideoEventListener.onEvent, minus the player.
     */
    void onEvent(int what, int extra, String msg, Object obj);

    void setSrc(String src);

    void setPoster(String poster);

    void setControls(boolean show);

    void setTitle(String title);

    void setInfo(long fileSize, long duration);

    VideoItem getItem();

    void enableLog(String logTag);

    /**
     * The boolean result reports whether the press was handled.
     */
    boolean onBackPressed();

    void setPreload(long preloadSize);

    void setAutoPlay(boolean autoPlay);

    long getPlayTime();

    void setNetworkTipMode(int mode);

    void setControlView(VideoControlView view);

    VideoControlView getControlView();

    void setStopWhenDetached(boolean stopWhenDetached);

    void startInternal();
}
