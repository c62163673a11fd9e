package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Stand-in for ExoPlayer 2.9's adaptive track selection. The stand-in player plays the one track
 * of a progressive file, so the factory only keeps the bandwidth meter.
 */
public final class AdaptiveTrackSelection implements TrackSelection {

    public static final class Factory implements TrackSelection.Factory {

        private final BandwidthMeter bandwidthMeter;

        public Factory() {
            this(null);
        }

        public Factory(BandwidthMeter bandwidthMeter) {
            // The meter is only stored, while ExoPlayer adapts selections to its estimate.
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
