/*
 * Inflates a tab item view and sets its label text from firstResIds at the given index.
 */
package com.bellevio.weather.mvp.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bellevio.weather.R;

public class LabelViewFactory {
    public static final int[] labelResIds = {
            R.string.label_china,
            R.string.label_double_eleven};

    /**
     * Has two entries, so only indexes 0 and 1 are valid in createView.
     */
    public static final int[] firstResIds = {
            R.string.first_label_china,
            R.string.first_label_double_ele};

    /**
     * Any index other than 0 or 1 throws ArrayIndexOutOfBoundsException at firstResIds.
     */
    public static View createView(Context context, int index){
        // With a null root, the layout's root layout parameters are not applied until the caller
        // adds the view to a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout_item, null);
        TextView tvLabel = view.findViewById(R.id.tv_tab_label);

        view.findViewById(R.id.tv_first_label);

        tvLabel.setText(firstResIds[index]);
        return view;
    }
}
