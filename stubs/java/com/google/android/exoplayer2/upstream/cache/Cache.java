package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.IOException;
import java.util.NavigableSet;

/**
 * Stand-in for ExoPlayer 2.9's Cache: per key, the bytes of a resource from its start, kept in
 * one file, and whether they are the whole resource.
 */
public interface Cache {

    NavigableSet<CacheSpan> getCachedSpans(String key);

    long getCachedLength(String key);

    boolean isComplete(String key);

    File getFile(String key);

    /**
     * Not in ExoPlayer's Cache, which writes through startReadWrite and commitFile.
     */
    void append(String key, byte[] data, int offset, int length) throws IOException;

    void setComplete(String key);

    long getCacheSpace();
}
