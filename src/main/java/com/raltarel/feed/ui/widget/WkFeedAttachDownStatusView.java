/*
 * Single-line text view driven by three calls. setTitle stores and shows the title,
 * onDownloadStatusChanged picks a state suffix or a fixed label, and onDownloadProgressChanged
 * rewrites the text with the byte counts plus the last state suffix.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.raltarel.feed.R;

/**
 * The line left of the attach bar's button: the ad's title, or while it downloads the bytes done
 * and the download state.
 */
public class WkFeedAttachDownStatusView extends TextView {
    private String title;
    /**
     * Suffix written after the byte counts; setting it changes only the next progress update, not
     * the text already shown.
     */
    private String state = "";

    public WkFeedAttachDownStatusView(Context context) {
        super(context);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title));
        setTextColor(getResources().getColor(R.color.araapp_feed_attach_title));
    }

    public void setTitle(String title) {
        this.title = title;
        setText(title);
    }

    public void onDownloadProgressChanged(long current, long total) {
        if (total > 0 && current >= 0 && current <= total) {
            // 1048576 bytes make one MB here, so 5242880 of 10485760 shows "5.0MB/10.0MB " plus
            // the state. Out-of-range counts or a zero total leave the text as it is.
            setText(String.format("%.1fMB/%.1fMB %s", current / 1048576f, total / 1048576f, state));
        }
    }

    /**
     * 1, 2 and 100 are downloading, 4 paused, 8 finished; any other status shows the title.
     */
    public void onDownloadStatusChanged(int status) {
        if (status == 1 || status == 2 || status == 100) {
            state = getResources().getString(R.string.araapp_feed_attach_title_download_pause);
        } else if (status == 4) {
            state = getResources().getString(R.string.araapp_feed_attach_title_download_resume);
        } else if (status == 8) {
            state = "";
            setText(R.string.araapp_feed_attach_title_download_install);
        } else {
            state = "";
            setText(title);
        }
    }

    public void onAppInstalled() {
        setText(R.string.araapp_feed_attach_title_download_installed);
    }
}
