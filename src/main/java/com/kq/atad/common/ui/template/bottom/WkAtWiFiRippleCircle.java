/*
 * Draws RINGS stroked white circles that grow from the centre and fade out, each a third of a
 * cycle behind the next; one looping animator drives a shared phase from 0 to 1 and every update
 * redraws the view.
 */
package com.kq.atad.common.ui.template.bottom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Rings that grow from the centre and fade out, one after another, behind the Wi-Fi radar.
 */
public class WkAtWiFiRippleCircle extends View {
    /**
     * Number of rings on screen at once, and so the spacing between them as a share of one cycle.
     */
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public WkAtWiFiRippleCircle(Context context) {
        this(context, null);
    }

    public WkAtWiFiRippleCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, turned into pixels with the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void startRipple() {
        // A running ripple is kept, so repeat calls do not start a second animator.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One full grow-and-fade cycle takes 2400 ms and repeats with no end, at a steady linear
        // pace.
        animator.setDuration(2400);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Cancelling and clearing the animator stops redraws of a detached view and lets
            // startRipple start afresh after the view is attached again.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side, so the largest ring still fits inside the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Each ring is offset by i/RINGS and wrapped to below 1; at phase 0.5 the three
            // progresses are 0.5, 0.833 and 0.167, giving alpha 127, 42 and 212 and radii at those
            // shares of maxRadius.
            float progress = (phase + (float) i / RINGS) % 1f;
            paint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, paint);
        }
    }
}
