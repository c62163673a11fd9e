package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.9's selected tracks: their number.
 */
public final class TrackSelectionArray {

    public final int length;

    /**
     * Takes a count, where ExoPlayer takes the selections themselves.
     */
    public TrackSelectionArray(int length) {
        this.length = length;
    }
}
