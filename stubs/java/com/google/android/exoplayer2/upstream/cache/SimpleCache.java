package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * Stand-in for ExoPlayer 2.9's SimpleCache: one file per key under the directory (named by the
 * key's hash), a ".done" marker once the whole resource is in, and the evictor asked after each
 * write. A file's modification time is its last use. Without a directory nothing is kept.
 */
public final class SimpleCache implements Cache {

    private final File dir;
    private final CacheEvictor evictor;

    /**
     * A second instance on the same folder is allowed here, where ExoPlayer's SimpleCache throws
     * IllegalStateException; a null folder here keeps nothing.
     */
    public SimpleCache(File dir, CacheEvictor evictor) {
        this.dir = dir;
        this.evictor = evictor;
        if (dir != null) {
            dir.mkdirs();
        }
    }

    @Override
    public synchronized File getFile(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length() + ".bin");
    }

    private File marker(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length() + ".done");
    }

    @Override
    public synchronized NavigableSet<CacheSpan> getCachedSpans(String key) {
        TreeSet<CacheSpan> spans = new TreeSet<CacheSpan>();
        File file = getFile(key);
        if (dir != null && file.length() > 0) {
            spans.add(new CacheSpan(key, 0, file.length(), file, file.lastModified()));
        }
        return spans;
    }

    @Override
    public synchronized long getCachedLength(String key) {
        return dir != null ? getFile(key).length() : 0;
    }

    @Override
    public synchronized boolean isComplete(String key) {
        return dir != null && marker(key).exists();
    }

    @Override
    public void append(String key, byte[] data, int offset, int length) throws IOException {
        if (dir == null) {
            return;
        }
        synchronized (this) {
            FileOutputStream out = new FileOutputStream(getFile(key), true);
            try {
                out.write(data, offset, length);
            } finally {
                out.close();
            }
        }
        if (evictor != null) {
            evictor.onCacheGrown(this);
        }
    }

    @Override
    public synchronized void setComplete(String key) {
        if (dir == null) {
            return;
        }
        try {
            marker(key).createNewFile();
        } catch (IOException e) {
            // an unmarked resource is only read again from upstream past its cached bytes
        }
    }

    @Override
    public synchronized long getCacheSpace() {
        long space = 0;
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                space += file.length();
            }
        }
        return space;
    }

    /**
     * Removes the key whose file was used longest ago; false when the cache is empty.
     */
    synchronized boolean removeLeastRecentlyUsed() {
        File oldest = null;
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".bin")
                        && (oldest == null || file.lastModified() < oldest.lastModified())) {
                    oldest = file;
                }
            }
        }
        if (oldest == null) {
            return false;
        }
        String base = oldest.getName().substring(0, oldest.getName().length() - 4);
        new File(dir, base + ".done").delete();
        return oldest.delete();
    }
}
