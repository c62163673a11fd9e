package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.9's timeline: one item whose duration the player found.
 */
public class Timeline {

    public final long durationMs;

    public Timeline(long durationMs) {
        this.durationMs = durationMs;
    }
}
