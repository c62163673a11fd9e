package com.raltarel.core.ui.widget;

import android.content.Context;

/**
 * The tab strip of a TopTabFragment, shown in its action bar and kept in step with its pager.
 */
public class TopTabView extends TabBarView {

    public TopTabView(Context context) {
        super(context);
    }

    public int getTabItemIndex(TabItem item) {
        // Looked up by tag, so two items with one tag map to the same index.
        return getTabItemIndex(item.getTag());
    }

    /**
     * Scroll progress and scroll state leave the strip alone; only a selected page moves it.
     */
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * A page reached by swiping selects its tab.
     */
    public void onPageSelected(int position) {
        selectTab(position, false, null);
    }
}
