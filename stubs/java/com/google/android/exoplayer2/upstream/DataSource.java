package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer 2.9's DataSource: opens a DataSpec, then reads its bytes in order.
 */
public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /**
     * Returns the number of bytes the spec covers, or C.LENGTH_UNSET when unknown.
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * Returns the count read, or C.RESULT_END_OF_INPUT (-1) at the end.
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
