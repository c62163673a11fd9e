package com.bellevio.weather.mvp.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bellevio.weather.R;

/**
 * The tab views of the prize exchange screen: a title over the line that marks the selected tab.
 */
public class TabViewCreator {
    public static final int[] titleResIds = {
            R.string.tab_prize_exchange,
            R.string.tab_exchange_record};

    /**
     * index must be 0 or 1. Any other value throws ArrayIndexOutOfBoundsException.
     */
    public static View createTabView(Context context, int index) {
        // Inflated without a parent, so the root's layout params are dropped until the tab
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_prize_exchange, null);
        TextView title = view.findViewById(R.id.title);
        title.setText(titleResIds[index]);
        return view;
    }
}
