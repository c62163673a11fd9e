package com.kq.atad.core.player;

public interface VideoPlayerListener {
    void onVideoReady();

    void onVideoBuffering();

    void onVideoEnd();

    void onVideoProgress(long progressTime, long duration);

    void onVideoIdle();

    void onVideoError();
}
