package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the app's screens (cities, forecast days, channels).
 */
public class CustomViewPager extends ViewPager {

    /**
     * Behaves as ViewPager does. The constructors only pass their arguments on.
     */
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
