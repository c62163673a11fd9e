/*
 * Contract a download backend fulfils for BLDownloadManager, which forwards its calls here
 * unchanged. The start overloads return a long id, and pause, resume, stop and queryDownloadItem
 * each take a long id.
 */
package com.raltarel.core.download;

import java.util.HashMap;

public interface IDownload {

    long queryDownloadId(String id);

    long start(String url);

    long start(String url, BLDownloadManager.Listener l);

    long start(String url, HashMap<String, String> extra, BLDownloadManager.Listener l);

    long start(String url, HashMap<String, String> extra, String jsapi, BLDownloadManager.Listener l);

    void pause(long id);

    void resume(long id);

    void stop(long id);

    BLDownloadManager.DownloadItem queryDownloadItem(long id);
}
