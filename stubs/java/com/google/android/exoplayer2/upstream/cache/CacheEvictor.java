package com.google.android.exoplayer2.upstream.cache;

/**
 * Stand-in for ExoPlayer 2.9's CacheEvictor: frees space once the cache has grown.
 */
public interface CacheEvictor {

    /**
     * ExoPlayer's evictor instead listens to span events and onStartFile.
     */
    void onCacheGrown(SimpleCache cache);
}
