package com.raltarel.feed.ui.widget;

import android.content.Context;

/**
 * The apply button of the larger attach bar (FeedAttachSubCellEx): the same apply button.
 */
public class WKFeedAttachApplyViewEx extends WKFeedAttachApplyView {

    /**
     * Behaves exactly as WKFeedAttachApplyView, under its own type.
     */
    public WKFeedAttachApplyViewEx(Context context) {
        super(context);
    }
}
