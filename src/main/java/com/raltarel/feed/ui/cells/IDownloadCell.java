/*
 * Callbacks for cells that react to download status changes and app installs.
 */
package com.raltarel.feed.ui.cells;

import com.raltarel.core.download.BLDownloadManager;

public interface IDownloadCell {
    public void onDownloadStatusChanged(BLDownloadManager.DownloadItem item);
    public void onAppInstalled();
}
