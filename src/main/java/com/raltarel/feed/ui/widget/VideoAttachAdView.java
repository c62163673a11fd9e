package com.raltarel.feed.ui.widget;

import android.content.Context;

/**
 * The attach bar under a video ad: the plain attach bar.
 */
public class VideoAttachAdView extends AttachAdView {

    /**
     * Behaves exactly as AttachAdView, under its own type.
     */
    public VideoAttachAdView(Context context) {
        super(context);
    }
}
