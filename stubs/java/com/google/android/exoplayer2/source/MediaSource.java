package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Stand-in for ExoPlayer 2.9's media source: a URI and the data source that reads it.
 */
public interface MediaSource {

    /**
     * ExoPlayer's MediaSource exposes no URI.
     */
    Uri getUri();

    DataSource createDataSource();
}
