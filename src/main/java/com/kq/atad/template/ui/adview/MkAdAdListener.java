/*
 * Callbacks for an ad's show, click, download, install and open events.
 */
package com.kq.atad.template.ui.adview;

public interface MkAdAdListener {
    void onShow();

    void onClick();

    // 传播下载状态
    void onStartDownload();
    void onFinishDownload();
    void onInstall();
    void onOpen();
}
