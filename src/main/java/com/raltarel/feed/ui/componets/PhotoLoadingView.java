/*
 * showLoading, showRetry and hide switch between three states: the spinner, the retry text, or the
 * whole view gone. Both children are centred in the same spot, so each show method makes exactly
 * one of them visible. The retry listener sits on the text alone.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltarel.feed.R;

/**
 * Covers the gallery while its photos load: a spinner, or on failure a text to tap for a retry.
 */
public class PhotoLoadingView extends FrameLayout {
    private ProgressBar progressBar;
    private TextView retryView;

    public PhotoLoadingView(Context context) {
        super(context);
        // Opaque black covers the gallery underneath while this view is shown.
        setBackgroundColor(Color.BLACK);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        retryView = new TextView(context);
        retryView.setText(R.string.araapp_feed_tip_failed);
        retryView.setTextColor(Color.WHITE);
        addView(retryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        retryView.setVisibility(GONE);
    }

    public void showRetry() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        retryView.setVisibility(VISIBLE);
    }

    public void hide() {
        // Only the container is hidden. The children keep their last visibility until the next
        // show call sets them.
        setVisibility(GONE);
    }

    public void setRetryClickListener(OnClickListener listener) {
        retryView.setOnClickListener(listener);
    }
}
