// Stand-in for SwipeRecyclerView (not served by Maven Central): a RecyclerView that asks its
// load-more listener for the next page when the list is scrolled to its end.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeRecyclerView extends RecyclerView {
    private LoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean hasMore = true;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
        this.loading = false;
        this.hasMore = hasMore && !dataEmpty;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && !canScrollVertically(1) && hasMore && !loading
                && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }
}
