/*
 * Presents only the visible items of a Menu as adapter positions, so position n is the n-th
 * visible item rather than menu index n. getCount and getItem scan the menu on every call, so
 * visibility changes show up at once, and getItemId and getView both resolve their item through
 * getItem.
 */
package com.raltarel.core.ui;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The visible items of a Menu as a list: in action bars (getItem) and in popup lists (getView,
 * one line of title each).
 */
public class MenuAdapter extends BaseAdapter {

    private Context mContext;
    private Menu mMenu;

    public MenuAdapter(Context context, Menu menu) {
        mContext = context;
        mMenu = menu;
    }

    @Override
    public int getCount() {
        // Counts again on every call; a menu of A, hidden B and C gives 2.
        int count = 0;
        for (int i = 0; i < mMenu.size(); i++) {
            if (mMenu.getItem(i).isVisible()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public MenuItem getItem(int position) {
        // Starts at -1 so the first visible item becomes 0; with A, hidden B and C, position 1
        // maps to C at menu index 2.
        int index = -1;
        for (int i = 0; i < mMenu.size(); i++) {
            if (mMenu.getItem(i).isVisible() && ++index == position) {
                return mMenu.getItem(i);
            }
        }
        // A position at or past getCount has no visible item and throws instead of returning null.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : new TextView(mContext);
        // 16dp in pixels; at density 2 this gives 32px at the sides and 16px above and below.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        MenuItem item = getItem(position);
        view.setText(item.getTitle());
        view.setEnabled(item.isEnabled());
        return view;
    }
}
