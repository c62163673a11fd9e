package com.raltarel.feed.ui.cells;

/**
 * A public interface for download event.
 */

public interface IDownload {

    /**
     * Called once the downloaded app is installed; implementers switch to their installed state.
     */
    void onAppInstalled();

    void onDownloadProgressChanged(int current);

    void onDownloadProgressChanged(long current, long total);

    void onDownloadStatusChanged(int downloadStatus);

}
