/*
 * Contract for feed cells: bind a FeedItem, return it, and accept a child-click listener.
 */
package com.raltarel.feed.ui.cells;

import android.view.View;

import com.raltarel.feed.model.FeedItem;

public interface ICell {

    public interface ICellChild {
        public void onClick(View view, final ICell cell);
    }

    public void updateItem(FeedItem item);

    public FeedItem getItem();

    public void setChildListener(ICellChild listener);

}
