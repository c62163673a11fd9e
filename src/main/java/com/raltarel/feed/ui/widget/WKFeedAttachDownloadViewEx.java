package com.raltarel.feed.ui.widget;

import android.content.Context;

/**
 * The download button of the larger attach bar (FeedAttachSubCellEx): the same download button.
 */
public class WKFeedAttachDownloadViewEx extends WKFeedAttachDownloadView {

    /**
     * Behaves exactly as WKFeedAttachDownloadView, under its own type.
     */
    public WKFeedAttachDownloadViewEx(Context context) {
        super(context);
    }
}
