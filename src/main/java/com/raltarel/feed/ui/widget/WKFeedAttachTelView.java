package com.raltarel.feed.ui.widget;

import android.content.Context;

import com.raltarel.feed.R;

/**
 * The attach bar's call button: the apply button with a phone icon before its label.
 */
public class WKFeedAttachTelView extends WKFeedAttachApplyView {

    public WKFeedAttachTelView(Context context) {
        super(context);
        // The phone icon goes at the start of the label at its own size; the other edges get none.
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.araapp_feed_attach_phone_small, 0, 0, 0);
    }
}
