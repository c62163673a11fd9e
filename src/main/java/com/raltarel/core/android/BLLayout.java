/*
 * Builds linear and frame layout params of a given size and sets all four margins of a params
 * object in one call.
 */
package com.raltarel.core.android;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Layout params in one call.
 */
public class BLLayout {

    public static LinearLayout.LayoutParams createLinearLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static FrameLayout.LayoutParams createFrameLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    public static void setLayoutMargin(ViewGroup.MarginLayoutParams lp, int left, int top, int right,
            int bottom) {
        // Every margin is overwritten, so pass the current value to keep a side unchanged.
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.rightMargin = right;
        lp.bottomMargin = bottom;
    }
}
