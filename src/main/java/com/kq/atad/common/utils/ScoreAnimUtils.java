package com.kq.atad.common.utils;

import android.animation.ValueAnimator;
import android.widget.TextView;

public class ScoreAnimUtils {
    /** Counts the score shown in the view from one value to the other. */
    public static void animateScore(final TextView view, int from, int to, long duration) {
        // Works in both directions; if from is greater than to, it counts down. Nothing cancels
        // the animation, and it keeps the view until it ends.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
