/*
 * Front for downloads that forwards each call to an IDownload implementation installed through
 * setImpl, reached through a lazily created single instance. Until an implementation is set, start
 * and queryDownloadId return 0, queryDownloadItem returns null, and pause, resume and stop do
 * nothing. The class also defines the status and message-id constants, the DownloadItem record
 * that queries return, and the Listener that start overloads hand on to the implementation.
 */
package com.raltarel.core.download;

import java.util.HashMap;

public class BLDownloadManager {

    public static final int MSG_ID_DOWNLOAD_PROGRESS = 88801000;
    public static final int MSG_ID_DOWNLOAD_STATE_CHANGE = 88801001;

    /**
     * PENDING through FAILED take the single-bit values 1, 2, 4, 8 and 16, none overlapping, while
     * START (100) and UNKOWN (-1) fall outside those bits.
     */
    public static final int STATUS_UNKOWN = -1;
    public static final int STATUS_START = 100;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    private static BLDownloadManager instance;

    private BLDownloadManager() {}

    /**单例获取*/
    public static BLDownloadManager getInstance() {
        // The outer test skips the lock once the instance exists, and the inner test stops two
        // threads that both passed the outer test from each creating an instance.
        if (instance == null) {
            synchronized (BLDownloadManager.class) {
                if (instance == null) {
                    instance = new BLDownloadManager();
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * Null until setImpl is called, and every forwarding method tests it first, so calls made
     * before setup are quietly answered with defaults.
     */
    private IDownload impl;

    /**
     * Replaces any earlier implementation, and passing null returns the manager to its default
     * 0/null/no-op answers.
     */
    public void setImpl(IDownload impl) {
        this.impl = impl;
    }

    public long queryDownloadId(String id) {
        if (impl != null) {
            return impl.queryDownloadId(id);
        }
        // 0 is the answer when no implementation is set; a value from the implementation is
        // returned unchanged.
        return 0;
    }

    public long start(String url) {
        if (impl != null) {
            return impl.start(url);
        }
        return 0;
    }

    public long start(String url, Listener l) {
        if (impl != null) {
            return impl.start(url, l);
        }
        return 0;
    }

    public long start(String url, HashMap<String, String> extra, Listener l) {
        if (impl != null) {
            return impl.start(url, extra, l);
        }
        return 0;
    }

    /**
     * The jsapi string and extra map are passed through untouched; this class never reads them.
     */
    public long start(String url, HashMap<String, String> extra, String jsapi, Listener l) {
        if (impl != null) {
            return impl.start(url, extra, jsapi, l);
        }
        return 0;
    }


    public void pause(long id) {
        if (impl != null) {
            impl.pause(id);
        }
    }

    public void resume(long id) {
        if (impl != null) {
            impl.resume(id);
        }
    }

    public void stop(long id) {
        if (impl != null) {
            impl.stop(id);
        }
    }

    public DownloadItem queryDownloadItem(long id) {
        if (impl != null) {
            return impl.queryDownloadItem(id);
        }
        return null;
    }

    /**
     * Mutable snapshot of one download whose constructors each fill only their own subset, leaving
     * the rest at 0 or null. For example, the size constructor leaves mStatus at 0, which matches
     * none of the STATUS_ constants, and the status constructor leaves both sizes at 0.
     */
    public static class DownloadItem {
        public long mDownloadId;
        public String mUrl;
        public String mExtra;
        public int mStatus;
        public int mProgress;
        public String mLocalUri;
        public long mCurrentSize;
        public long mTotalSize;

        public DownloadItem() {}

        public DownloadItem(long downloadId, String url, String extra, int status, String localUri) {
            this.mDownloadId = downloadId;
            this.mUrl = url;
            this.mExtra = extra;
            this.mStatus = status;
            this.mLocalUri = localUri;
        }

        public DownloadItem(long downloadId, String url, String extra, long currentSize, long totalSize) {
            this.mDownloadId = downloadId;
            this.mUrl = url;
            this.mExtra = extra;
            this.mCurrentSize = currentSize;
            this.mTotalSize = totalSize;
        }
    }


    public interface Listener {
        void onProgess(DownloadItem item);
        void onFinish(DownloadItem item);
    }
}
