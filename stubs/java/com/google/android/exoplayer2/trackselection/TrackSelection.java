package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.9's track selection: its factory type only.
 */
public interface TrackSelection {

    interface Factory {
    }
}
