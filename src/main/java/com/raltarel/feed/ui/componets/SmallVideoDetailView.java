/*
 * Shows a list of feed items as full-screen pages that page vertically, and reports each page as
 * it is selected. Pages come from the app's content manager, one per item. The adapter gives every
 * position its own view type, so `onCreateViewHolder` can look up the item by `viewType`. `load`
 * swaps the list and rebuilds all pages. `onDragScroll` lets the host fade the black backdrop
 * while the pager returned by `getDragContentView` is dragged.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.ReportManager;

import java.util.ArrayList;

/**
 * Small videos paged vertically, one page each from the content manager (an ad page for ads). A
 * vertical drag of the whole view fades its black background.
 */
public class SmallVideoDetailView extends FrameLayout {
    private ViewPager2 viewPager;
    private ArrayList<FeedItem> items = new ArrayList<FeedItem>();
    private int pageNo = 1;

    public SmallVideoDetailView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager2(context);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Fires on every selection, including the first page after an adapter is set, so
                // the reporting covers the opening page as well as later swipes.
                ReportManager.getSingleton().reportItemShow(items.get(position), 1000);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getDragContentView() {
        return viewPager;
    }

    public void load(ArrayList<FeedItem> list) {
        // A null list becomes an empty one, so `getItemCount` and `items.get` never see null.
        items = list != null ? list : new ArrayList<FeedItem>();
        // Clearing the adapter before setting it again drops every existing holder. Because view
        // types equal positions, keeping the old holders would leave pages built for items of the
        // previous list.
        viewPager.setAdapter(null);
        viewPager.setAdapter(adapter);
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void select(int index) {
        viewPager.setCurrentItem(index, false);
    }

    public void onDragScroll(float percent) {
        // `percent` is treated as a drag distance in pixels. Three times that distance is compared
        // with the screen height and capped at 1. For example, on a 1800 px screen a drag of 300
        // gives 900/1800 = 0.5, so alpha is 127. A drag of 600 or more gives alpha 0.
        float ratio = Math.min(1f, Math.abs(3f * percent / BLDensity.getScreenHeight()));
        setBackgroundColor(Color.argb((int) (255 * (1f - ratio)), 0, 0, 0));
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        // Detaching the adapter releases the pages the pager is holding.
        viewPager.setAdapter(null);
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type. RecyclerView therefore only reuses a holder for
            // the same position, and `viewType` doubles as the item index in `onCreateViewHolder`.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View page = FeedApp.getSingleton().getContentManager().createPage(parent.getContext(), items.get(viewType));
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only the two known page classes receive their item again. Any other page keeps what
            // `createPage` gave it.
            if (holder.itemView instanceof SmallVideoItemView) {
                ((SmallVideoItemView) holder.itemView).setItem(items.get(position));
            } else if (holder.itemView instanceof SmallVideoAdItemView) {
                ((SmallVideoAdItemView) holder.itemView).setItem(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };
}
