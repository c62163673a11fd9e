package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for ExoPlayer 2.9's CacheDataSource: serves the cached bytes of the key first, then
 * reads on from upstream; bytes read on from the cached end are added to the cache, and reaching
 * the resource's end marks it complete.
 */
public final class CacheDataSource implements DataSource {

    private final Cache cache;
    private final DataSource upstream;
    private String key;
    private Uri uri;
    private long position;
    private long remaining;
    private RandomAccessFile cached;
    private boolean upstreamOpen;
    private boolean teeing;

    public CacheDataSource(Cache cache, DataSource upstream) {
        this.cache = cache;
        this.upstream = upstream;
    }

    Cache getCache() {
        return cache;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        key = dataSpec.key != null ? dataSpec.key : CacheUtil.generateKey(dataSpec.uri);
        position = dataSpec.position;
        remaining = dataSpec.length;
        long cachedLength = cache.getCachedLength(key);
        if (position < cachedLength) {
            cached = new RandomAccessFile(cache.getFile(key), "r");
            cached.seek(position);
            cache.getFile(key).setLastModified(System.currentTimeMillis());
            if (remaining == C.LENGTH_UNSET && cache.isComplete(key)) {
                remaining = cachedLength - position;
            }
            return remaining;
        }
        return openUpstream();
    }

    private long openUpstream() throws IOException {
        // Bytes are cached only when the read starts exactly at the cached end of an incomplete
        // entry, so a read starting past it caches nothing, while ExoPlayer's CacheDataSource also
        // caches spans that start later in the resource.
        teeing = position == cache.getCachedLength(key) && !cache.isComplete(key);
        long length = upstream.open(new DataSpec(uri, position, remaining, key));
        upstreamOpen = true;
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (remaining == 0) {
            return -1;
        }
        if (remaining > 0) {
            readLength = (int) Math.min(readLength, remaining);
        }
        if (cached != null) {
            int count = cached.read(buffer, offset, readLength);
            if (count > 0) {
                position += count;
                if (remaining > 0) {
                    remaining -= count;
                }
                return count;
            }
            cached.close();
            cached = null;
            if (cache.isComplete(key)) {
                return -1;
            }
            openUpstream();
        }
        int count = upstream.read(buffer, offset, readLength);
        if (count < 0) {
            if (teeing) {
                cache.setComplete(key);
            }
            return -1;
        }
        if (teeing) {
            cache.append(key, buffer, offset, count);
        }
        position += count;
        if (remaining > 0) {
            remaining -= count;
        }
        return count;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        if (cached != null) {
            cached.close();
            cached = null;
        }
        if (upstreamOpen) {
            upstreamOpen = false;
            upstream.close();
        }
    }
}
