package com.kq.atad.core.download;

import android.os.Handler;
import android.os.Looper;

import com.kq.atad.common.constant.MkAdParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads the ads' apps into MkAdParams.downloadDir; listeners are called on the main thread.
 * A file counts as downloaded once its ".tmp" copy is complete and renamed.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(MkAdParams.maxConcurrentTasks);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public String getDownloadDir() {
        return MkAdParams.downloadDir;
    }

    public boolean isDownloaded(String fileName) {
        return new File(getDownloadDir(), fileName).exists();
    }

    public int download(final String url, final String fileName, final DownloadListener listener) {
        final int id = nextId.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStartOrResume();
                    }
                });
                File target = new File(getDownloadDir(), fileName);
                File temp = new File(getDownloadDir(), fileName + ".tmp");
                HttpURLConnection connection = null;
                try {
                    target.getParentFile().mkdirs();
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    final long total = connection.getContentLengthLong();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long current = done;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(current, total);
                                }
                            });
                        }
                    }
                    if (!temp.renameTo(target)) {
                        throw new java.io.IOException("cannot keep " + target);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete();
                        }
                    });
                } catch (final Exception e) {
                    temp.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(String.valueOf(e.getMessage()));
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        return id;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
