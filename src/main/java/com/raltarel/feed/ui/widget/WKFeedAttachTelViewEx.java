package com.raltarel.feed.ui.widget;

import android.content.Context;

/**
 * The call button of the larger attach bar (FeedAttachSubCellEx): the same call button.
 */
public class WKFeedAttachTelViewEx extends WKFeedAttachTelView {

    /**
     * Behaves exactly as WKFeedAttachTelView, under its own type.
     */
    public WKFeedAttachTelViewEx(Context context) {
        super(context);
    }
}
