package scroll;

import android.view.View;

/**
 * Both checks ignore touchSlop and depend only on canScrollVertically.
 */
public final class ScrollUtils {
    /**
     * True when the view can scroll no further up, so a pull down belongs to the refresh layout.
     */
    public static boolean isViewToTop(View view, int touchSlop) {
        // A null view counts as already at the top, so the layout takes the pull.
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * True when the view can scroll no further down, so a pull up belongs to the refresh layout.
     */
    public static boolean isViewToBottom(View view, int touchSlop) {
        return view == null || !view.canScrollVertically(1);
    }
}
