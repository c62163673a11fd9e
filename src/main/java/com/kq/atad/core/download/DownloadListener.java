package com.kq.atad.core.download;

public interface DownloadListener {
    void onStartOrResume();

    void onPause();

    void onProgress(long currentBytes, long totalBytes);

    void onError(String error);

    void onComplete();
}
