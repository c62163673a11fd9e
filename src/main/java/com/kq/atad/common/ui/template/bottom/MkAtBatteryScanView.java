/*
 * Shows one ring image centred in a FrameLayout and spins it only while the view is visible:
 * setVisibility starts the rotate animation on VISIBLE and clears it on any other state.
 */
package com.kq.atad.common.ui.template.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kq.atad.R;

/**
 * The battery scan: a turning ring.
 */
public class MkAtBatteryScanView extends FrameLayout {
    private final ImageView ring;

    public MkAtBatteryScanView(Context context) {
        this(context, null);
    }

    public MkAtBatteryScanView(Context context, AttributeSet attrs) {
        // Construction alone does not start the spin; it begins only once setVisibility(VISIBLE)
        // is called.
        super(context, attrs);
        ring = new ImageView(context);
        ring.setImageResource(R.drawable.mk_ad_scan_ring);
        addView(ring, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each VISIBLE call loads a fresh animation and restarts the spin from the start, while
        // INVISIBLE and GONE both stop it.
        if (visibility == VISIBLE) {
            ring.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.mk_scan_rotate));
        } else {
            ring.clearAnimation();
        }
    }
}
