package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for ExoPlayer 2.9's CacheUtil: cache keys and caching a byte range ahead of playback.
 */
public final class CacheUtil {

    /**
     * Lacks the contentLength that ExoPlayer's counters carry.
     */
    public static class CachingCounters {
        public volatile long alreadyCachedBytes;
        public volatile long newlyCachedBytes;

        public long totalCachedBytes() {
            return alreadyCachedBytes + newlyCachedBytes;
        }
    }

    private CacheUtil() {}

    public static String generateKey(Uri uri) {
        return uri.toString();
    }

    /**
     * Reads the spec's range through the cache (the given source, when it already reads through
     * this cache) so that it is cached; stops early when isCanceled is set.
     */
    public static void cache(DataSpec dataSpec, Cache cache, DataSource upstream,
            CachingCounters counters, AtomicBoolean isCanceled) throws IOException {
        String key = dataSpec.key != null ? dataSpec.key : generateKey(dataSpec.uri);
        DataSource source = upstream instanceof CacheDataSource
                && ((CacheDataSource) upstream).getCache() == cache
                ? upstream : new CacheDataSource(cache, upstream);
        long before = cache.getCachedLength(key);
        // Counts every cached byte of the key, not only those in the spec's range as ExoPlayer
        // does.
        counters.alreadyCachedBytes = before;
        byte[] buffer = new byte[64 * 1024];
        try {
            source.open(dataSpec);
            while (isCanceled == null || !isCanceled.get()) {
                if (source.read(buffer, 0, buffer.length) < 0) {
                    break;
                }
                counters.newlyCachedBytes = cache.getCachedLength(key) - before;
            }
        } finally {
            source.close();
        }
    }
}
