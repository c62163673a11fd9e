package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2.9's track groups: the number of tracks found.
 */
public final class TrackGroupArray {

    public final int length;

    /**
     * Takes a count, where ExoPlayer takes the groups themselves.
     */
    public TrackGroupArray(int length) {
        this.length = length;
    }
}
