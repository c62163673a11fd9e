package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer 2.9's ConcatenatingMediaSource: a playlist of sources played one after
 * the other (the player reads each and plays their durations in turn).
 */
public final class ConcatenatingMediaSource implements MediaSource {

    private final List<MediaSource> mediaSources = new ArrayList<MediaSource>();

    public synchronized void addMediaSource(MediaSource mediaSource) {
        mediaSources.add(mediaSource);
    }

    public synchronized void clear() {
        mediaSources.clear();
    }

    public synchronized int getSize() {
        return mediaSources.size();
    }

    public synchronized MediaSource getMediaSource(int index) {
        return mediaSources.get(index);
    }

    @Override
    public synchronized Uri getUri() {
        // ExoPlayer's MediaSource has no getUri or createDataSource; here both come from the first
        // source, or null when empty.
        return mediaSources.isEmpty() ? null : mediaSources.get(0).getUri();
    }

    @Override
    public synchronized DataSource createDataSource() {
        return mediaSources.isEmpty() ? null : mediaSources.get(0).createDataSource();
    }
}
