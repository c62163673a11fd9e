package com.raltarel.feed.ui.componets;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the view when its animation starts and gives it the end visibility when it ends.
 */
public class ShowDismissAniListener implements Animation.AnimationListener {
    private View view;
    private int endVisibility;

    public ShowDismissAniListener(View view, int endVisibility) {
        this.view = view;
        this.endVisibility = endVisibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start so a hidden view can be seen while it animates in.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // For example GONE after a dismiss, VISIBLE after a show.
        view.setVisibility(endVisibility);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
