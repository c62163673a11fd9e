package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.raltarel.core.ui.componet.VerticalDragLayout;

/**
 * Scrolls a long photo description. It takes the drag layout's vertical drags that start on it
 * while it can still scroll, so dragging the text scrolls it instead of closing the page.
 */
public class PhotosDescScrollWrapper extends ScrollView implements VerticalDragLayout.PartialScrollListener {

    public PhotosDescScrollWrapper(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    public int topOffset() {
        // This view's top within its parent.
        return getTop();
    }

    @Override
    public boolean isAccept() {
        // Claims drags only while visible and scrollable either way; a text that fits leaves the
        // drag to the drag layout.
        return getVisibility() == VISIBLE && (canScrollVertically(1) || canScrollVertically(-1));
    }

    @Override
    public void onTouchDelegate(MotionEvent event) {
        onTouchEvent(event);
    }
}
