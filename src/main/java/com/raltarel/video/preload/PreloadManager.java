/*
 * Keeps one process-wide ExoPlayer SimpleCache bounded by an LRU evictor, and fills it ahead of
 * time by downloading byte ranges of video URLs on a background executor. initSingleton must run
 * before getSingleton, which otherwise returns null. The constructor resolves the directory
 * through getCacheDir before creating the cache. preload checks hasCache first, then caches on the
 * executor and reports start, success or failure through ReportManager.
 */
package com.raltarel.video.preload;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.SmartExecutor;
import com.raltarel.video.report.ReportManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.NavigableSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class PreloadManager {

    private static PreloadManager instance;
    private Context               appContext;
    private File                  cacheDir;
    private SimpleCache           cache;
    private SmartExecutor         executor = new SmartExecutor(3, 10);

    private PreloadManager(Context context) {
        appContext = context;
        // On SDK 19+ with no mounted external storage this falls back to the internal cache
        // directory.
        File cacheDir = getCacheDir();
        // 初始化视频缓存: 视频以视频url为key, 移除最长时间未播放的视频(LRU), 最大空间为512M
        LeastRecentlyUsedCacheEvictor cacheEvictor = new LeastRecentlyUsedCacheEvictor(512 * 1024 * 1024L);
        cache = new SimpleCache(cacheDir, cacheEvictor);
    }

    public static PreloadManager getSingleton() {
        return instance;
    }

    public static PreloadManager initSingleton(Context context) {
        if (instance == null) {
            // Stores the application context, not the caller's, in the static instance; later
            // calls ignore their argument and return the first instance.
            instance = new PreloadManager(context.getApplicationContext());
        }

        return instance;
    }

    public File getCacheDir() {
        try {
            // Resolved once and kept in the field, so later calls return the same directory.
            if (cacheDir == null) {
                if (Build.VERSION.SDK_INT < 19) {
                    cacheDir = new File(appContext.getCacheDir(), "video");
                } else {
                    String state = Environment.getExternalStorageState();
                    if (Environment.MEDIA_MOUNTED.equals(state)) {
                        cacheDir = new File(appContext.getExternalCacheDir(), "video");
                    }
                }

                if (cacheDir == null) {
                    cacheDir = new File(appContext.getCacheDir(), "video");
                }

                if (cacheDir != null && !cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and the field's current value is returned.
            BLLog.e(e);
        }

        return cacheDir;
    }

    public SimpleCache getSimpleCache() {
        return cache;
    }

    public boolean hasCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Any cached span under the URI's generated key counts, so a partly cached URL already
        // reports true and is skipped by preload.
        String key = CacheUtil.generateKey(Uri.parse(url));
        NavigableSet<CacheSpan> spans = cache.getCachedSpans(key);
        if (spans != null && spans.size() > 0) {
            return true;
        }

        return false;
    }

    public void preload(final String tag, final String url, final DataSource.Factory factory, final long size) {
        // Size 0 is rejected with empty URLs; any other size becomes the DataSpec length from
        // offset 0.
        if (TextUtils.isEmpty(url) || size == 0) {
            BLLog.e("preload url is empty!!! size:" + size);
            return;
        }
        if (hasCache(url)) {
            return;
        }

        final DataSpec dataSpec = new DataSpec(Uri.parse(url), 0, size, null);
        final CacheUtil.CachingCounters counters = new CacheUtil.CachingCounters();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A fresh id per run ties the start report to its matching success or failure
                // report.
                String reqId = "preload-" + UUID.randomUUID().toString();
                try {
                    ReportManager.reportPlayer(tag, reqId, "preload", 1000, null, url);
                    DataSource dataSource = factory.createDataSource();
                    // The cancel flag is a new AtomicBoolean no one else holds, so a started
                    // download runs until it completes or throws. The counters supply the byte
                    // total for the success report.
                    CacheUtil.cache(dataSpec, cache, dataSource, counters, new AtomicBoolean(false));
                    ReportManager.reportPlayer(tag, reqId, "preload", 2000, counters.totalCachedBytes() + "", null);
                } catch (Exception e) {
                    // 3001: 有网络时失败, 3000: 无网络
                    int errCode = 3000;
                    // Connectivity is checked only after a failure, via MsgApplication's context
                    // rather than appContext.
                    if (BLNetwork.isNetworkConnected(MsgApplication.getAppContext())) {
                        errCode = 3001;
                    }
                    ReportManager.reportPlayer(tag, reqId, "preload", errCode, e.getMessage(), null);
                }
            }
        });
    }
}
