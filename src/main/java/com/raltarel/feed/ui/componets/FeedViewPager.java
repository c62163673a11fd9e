/*
 * ViewPager that reports any SeekBar under a drag as scrollable, so the pager leaves horizontal
 * drags on a seek bar to the bar instead of starting a page swipe.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public class FeedViewPager extends ViewPager {

    public FeedViewPager(Context context) {
        super(context);
    }

    public FeedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // True for every direction and position of a SeekBar; other views get the default check.
        if (v instanceof SeekBar) {
            return true;
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
