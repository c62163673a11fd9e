package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.9's BandwidthMeter.
 */
public interface BandwidthMeter {

    long getBitrateEstimate();
}
