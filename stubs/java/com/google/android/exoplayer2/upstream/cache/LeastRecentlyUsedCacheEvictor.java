package com.google.android.exoplayer2.upstream.cache;

/**
 * Stand-in for ExoPlayer 2.9's LRU evictor: above maxBytes, the least recently used keys go.
 */
public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {

    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public void onCacheGrown(SimpleCache cache) {
        // Removes whole keys, where ExoPlayer removes single spans.
        while (cache.getCacheSpace() > maxBytes && cache.removeLeastRecentlyUsed()) {
            // one key removed per pass
        }
    }
}
