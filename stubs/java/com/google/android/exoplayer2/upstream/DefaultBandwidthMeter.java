package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.9's DefaultBandwidthMeter: the bit rate of all transfers so far.
 */
public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {

    private long bytes;
    private long elapsedMs;

    @Override
    public synchronized void onBytesTransferred(int count, long elapsed) {
        bytes += count;
        elapsedMs += elapsed;
    }

    @Override
    public synchronized long getBitrateEstimate() {
        // All-time average: 1000 bytes in 8 ms gives 1000000. ExoPlayer uses a sliding percentile
        // instead.
        return elapsedMs > 0 ? bytes * 8000 / elapsedMs : 0;
    }
}
