/*
 * Frame container that answers vertical-scroll queries for its visible content child, so callers
 * asking canScrollVertically see the state of the list, recycler or web content rather than the
 * frame itself.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class FeedContentContainerView extends FrameLayout {

    public FeedContentContainerView(Context context) {
        super(context);
    }

    public FeedContentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedContentContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Walks children from the topmost (last added) down. The first visible error or loading
        // view returns true, and the first visible ListView, RecyclerView or WebView gives its own
        // answer. Hidden children are skipped, and with no match, including no children at all,
        // the result is true.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (child instanceof DetailErrorView || child instanceof DetailLoadingView) {
                    return true;
                }
                if (child instanceof ListView || child instanceof RecyclerView || child instanceof WebView) {
                    return child.canScrollVertically(direction);
                }
            }
        }

        return true;
    }

}
