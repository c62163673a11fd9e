/*
 * Builds the translucent band once in the constructor and exposes its scroll wrapper and
 * description layout. Callers fill the text and reach the scroller through the two getters.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltarel.core.android.BLDensity;

/**
 * The bottom of the gallery page: the photo description in its scroll wrapper over a dark band.
 */
public class PhotoDetailBottomView extends LinearLayout {
    private PhotosDescScrollWrapper scrollWrapper;
    private PhotoDescLayout descLayout;

    public PhotoDetailBottomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Alpha 0x99 makes the black band about 60% opaque.
        setBackgroundColor(0x99000000);
        scrollWrapper = new PhotosDescScrollWrapper(context);
        descLayout = new PhotoDescLayout(context);
        scrollWrapper.addView(descLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The fixed 120 dp height caps the band; a longer description scrolls inside the wrapper
        // instead of growing it.
        addView(scrollWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(120)));
    }

    public PhotosDescScrollWrapper getScrollWraperView() {
        return scrollWrapper;
    }

    public PhotoDescLayout getDescLayout() {
        return descLayout;
    }
}
