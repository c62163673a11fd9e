package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.raltarel.core.android.BLDensity;

/**
 * The thin bar at the right of the detail page: show() makes it visible at once, fade() lets it
 * fade out after a short delay.
 */
public class ScrollBar extends View {
    private static final long FADE_DELAY = 800;
    private static final long FADE_DURATION = 300;

    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            animate().alpha(0f).setDuration(FADE_DURATION).start();
        }
    };

    public ScrollBar(Context context) {
        super(context);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(0x66000000);
        bar.setCornerRadius(BLDensity.dp2px(2));
        setBackground(bar);
    }

    public void show() {
        // Cancels both a pending fade and a running one, so a show during a fade leaves the bar
        // fully opaque.
        removeCallbacks(fadeOut);
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    public void fade() {
        // Each call restarts the 800ms wait; the bar then fades to alpha 0 over 300ms but stays
        // VISIBLE.
        removeCallbacks(fadeOut);
        postDelayed(fadeOut, FADE_DELAY);
    }
}
