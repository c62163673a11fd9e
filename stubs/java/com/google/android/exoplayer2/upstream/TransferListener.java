package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.9's TransferListener: told of the bytes a data source moved.
 */
public interface TransferListener {

    /**
     * ExoPlayer's listener also gets the source, start and end calls.
     */
    void onBytesTransferred(int bytes, long elapsedMs);
}
