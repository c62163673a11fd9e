package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.9's default track selector.
 */
public class DefaultTrackSelector extends TrackSelector {

    private final TrackSelection.Factory trackSelectionFactory;

    /**
     * The factory is kept but never used, while ExoPlayer's selector builds its track selections
     * with it.
     */
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
