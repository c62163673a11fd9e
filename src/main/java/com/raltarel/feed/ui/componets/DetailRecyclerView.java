/*
 * Records the measured height of each list position, because a RecyclerView only keeps views for
 * the visible rows. From these it estimates the list's whole content height and how far it has
 * scrolled from the top. Heights are read on every scroll callback and in a delayed pass from
 * statItemHeight. Each pass that sees a new or changed height sums the heights again, using a
 * fixed default for positions never measured. It tells the registered OnInitialFinishedListener
 * when that total changes. getViewedY, isReachTop and isReachBottom let a parent container tell
 * where the list stands.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.raltarel.core.android.BLDensity;

import java.util.HashMap;

public class DetailRecyclerView extends RecyclerView {

    private static final int defaultItemHeight = com.raltarel.core.android.BLDensity.dp2px(100);

    /**
     * Keyed by adapter position; the value is the view height plus its top and bottom margins.
     * Entries are only added or overwritten here.
     */
    private HashMap<Integer, Integer> itemHeights = new HashMap<Integer, Integer>();
    private int totalHeight;
    private LinearLayoutManager layoutManager;

    private OnInitialFinishedListener initialFinishedListener;

    public DetailRecyclerView(Context context) {
        super(context);
        initLayout(context);
    }

    public DetailRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public DetailRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * Needs an adapter to be set. Example: three items, position 0 measured at 250 and the others
     * never measured, gives 250 + 2 × the default.
     */
    private void computeTotalHeight() {
        int count = getAdapter().getItemCount();
        if (count == 0) {
            totalHeight = 0;
            return;
        }
        int value = 0;
        for (int i = 0; i < count; i++) {
            value += itemHeights.containsKey(i) ? itemHeights.get(i) : defaultItemHeight;
        }
        totalHeight = value;
    }

    public static interface OnInitialFinishedListener {
        public void onInitFinished(int totalHeight);
    }

    /**
     * Maps child index i to adapter position vStart + i, so the children must be in adapter order
     * starting at the first visible item. A negative vStart means nothing is visible, and nothing
     * is recorded.
     */
    private void recordItemHeights(int childCount) {
        int vStart = layoutManager.findFirstVisibleItemPosition();
        if (vStart < 0) {
            return;
        }
        boolean childHasChanged = false;
        for (int i = 0; i < childCount; i ++) {
            View view = getChildAt(i);
            if (view == null) {
                continue;
            }
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            // The cast works because RecyclerView children carry RecyclerView.LayoutParams, which
            // include margins.
            int height = view.getHeight() + lp.topMargin + lp.bottomMargin;
            Integer oldHeight = itemHeights.put(vStart + i, height);
            if(oldHeight == null || height != oldHeight.intValue()) {
                childHasChanged = true;
            }
        }
        if (childHasChanged) {
            int oldTotalHeight = totalHeight;
            computeTotalHeight();
            // Fires only when the summed total actually moves. A height can change and still leave
            // the total the same, and then nothing is reported.
            if(initialFinishedListener != null && oldTotalHeight != totalHeight) {
                initialFinishedListener.onInitFinished(totalHeight);
            }
        }
    }

    private void initLayout(Context context) {
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the number of attached children is passed; recordItemHeights works out
                // their positions from the first visible item.
                int childCount = recyclerView.getLayoutManager().getChildCount();

                recordItemHeights(childCount);
            }
        });
    }

    /**
     * Returns 0 for a position never measured, unlike the sums, which use the default height.
     */
    public int getItemHeight(int position) {
        if(itemHeights.containsKey(position)) {
            return itemHeights.get(position);
        }
        return 0;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    /**
     * Sums the heights above the first visible item, then adds how far that item's top sits above
     * the list. Example: vStart 2, heights 300 and 200, first child top at -40 gives 500 + 40 =
     * 540.
     */
    public  int getViewedY() {
        if (getAdapter().getItemCount() == 0 || itemHeights.isEmpty()) {
            return 0;
        }
        int vStart = layoutManager.findFirstVisibleItemPosition();
        int viewedY = 0;
        for (int i = 0; i < vStart; i ++) {
            viewedY += itemHeights.containsKey(i) ? itemHeights.get(i) : defaultItemHeight;
        }

        // Correct y.
        View firstItem = getChildAt(0);
        if (firstItem != null && firstItem.getTop() < 0) {
            viewedY -= firstItem.getTop();
        }
        return viewedY;
    }

    /**
     * An empty or GONE list counts as at the bottom. Otherwise the last child must fit inside the
     * view and must be the adapter's final item.
     */
    public boolean isReachBottom() {
        if (getChildCount() < 1 || getVisibility() == View.GONE) {
            return true;
        }

        View bottomView = getChildAt(getChildCount() - 1);
        if (bottomView.getBottom() > getHeight()) {
            return false;
        }

        return getChildAdapterPosition(bottomView) + 1 == getAdapter().getItemCount();
    }

    /**
     * Mirrors isReachBottom: the first child must not be cut off at the top and must be adapter
     * position 0.
     */
    public boolean isReachTop() {
        if (getChildCount() < 1 || getVisibility() == View.GONE) {
            return true;
        }
        View topView = getChildAt(0);
        if (topView.getTop() < 0) {
            return false;
        }
        return getChildAdapterPosition(topView) == 0;
    }

    public void setInitialFinishedListener(OnInitialFinishedListener listener) {
        initialFinishedListener = listener;
    }

    public void statItemHeight() {
        // The 50 ms delay lets a pending layout pass size the children before their heights are
        // read.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                recordItemHeights(getChildCount());
            }
        },
        50);
    }
}
