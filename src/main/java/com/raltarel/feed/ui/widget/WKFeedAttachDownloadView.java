package com.raltarel.feed.ui.widget;

import android.content.Context;

import com.raltarel.feed.R;

/**
 * The attach bar's download button: the button text until a download starts, then the percent
 * done, and the resume, install or installed label as the download and the app change.
 */
public class WKFeedAttachDownloadView extends WKFeedAttachApplyView {
    private String title;

    public WKFeedAttachDownloadView(Context context) {
        super(context);
    }

    @Override
    public void setTitle(String title) {
        // Kept so an unrecognised status can put the button text back.
        this.title = title;
        setText(title);
    }

    public void onDownloadProgressChanged(int current) {
        // No range check; the caller passes the percent as is.
        setText(current + "%");
    }

    public void onDownloadProgressChanged(long current, long total) {
        if (total > 0 && current >= 0 && current <= total) {
            // Computed in long before the cast, so large byte counts cannot overflow: 512 of 2048
            // gives 25%. A zero total or a count out of range leaves the text as it is.
            onDownloadProgressChanged((int) (100 * current / total));
        }
    }

    /**
     * 1, 2 and 100 are downloading, 4 paused, 8 finished; any other status shows the button text.
     */
    public void onDownloadStatusChanged(int status) {
        if (status == 1 || status == 2 || status == 100) {
            setText(R.string.araapp_feed_attach_download_pause);
        } else if (status == 4) {
            setText(R.string.araapp_feed_attach_download_resume);
        } else if (status == 8) {
            setText(R.string.araapp_feed_attach_download_install);
        } else {
            setText(title);
        }
    }

    public void onAppInstalled() {
        // Replaces any download label.
        setText(R.string.araapp_feed_attach_download_installed);
    }
}
