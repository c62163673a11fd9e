package com.raltarel.feed.ui.widget;

import android.content.Context;

/**
 * The download status line of the larger attach bar (FeedAttachSubCellEx): the same download status line.
 */
public class WkFeedAttachDownStatusViewEx extends WkFeedAttachDownStatusView {

    /**
     * Behaves exactly as WkFeedAttachDownStatusView, under its own type.
     */
    public WkFeedAttachDownStatusViewEx(Context context) {
        super(context);
    }
}
