/*
 * A ListView that replaces the parent's height constraint with an AT_MOST spec of the screen
 * height. Inside a scroll container it therefore measures its rows up to one screen tall instead
 * of under whatever spec the container passes. If reading the screen height throws, the parent's
 * spec is used unchanged.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import util.DensityUtils;

public class NestListView extends ListView {

    private Context context;

    public NestListView(Context context) {
        this(context, null);
    }

    public NestListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measureSpec = heightMeasureSpec;

        try {
            // For example, a screen height of 1920 gives AT_MOST 1920, so the list can be at most
            // that tall however many rows it has.
            int heightPixels = DensityUtils.getScreenHeight(context);
            measureSpec = MeasureSpec.makeMeasureSpec(heightPixels, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
