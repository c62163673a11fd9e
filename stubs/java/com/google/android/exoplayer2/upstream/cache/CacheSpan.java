package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

/**
 * Stand-in for ExoPlayer 2.9's CacheSpan: a cached byte range of a key, in a file.
 */
public class CacheSpan implements Comparable<CacheSpan> {

    public final String key;
    public final long position;
    public final long length;
    public final File file;
    public final long lastAccessTimestamp;

    public CacheSpan(String key, long position, long length, File file, long lastAccessTimestamp) {
        this.key = key;
        this.position = position;
        this.length = length;
        this.file = file;
        this.lastAccessTimestamp = lastAccessTimestamp;
    }

    @Override
    public int compareTo(CacheSpan other) {
        // Position only; ExoPlayer compares keys first.
        return Long.compare(position, other.position);
    }
}
