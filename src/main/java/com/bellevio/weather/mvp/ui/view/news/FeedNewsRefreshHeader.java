/*
 * Pull-to-refresh header for the news feed that spins an image while a refresh runs. Each
 * constructor inflates the layout into the header and loads a rotation animation once. The
 * PtrUiHandler callbacks then start the spin when a refresh begins and clear it when the refresh
 * completes or the UI resets. The prepare and position callbacks are empty, so the image does not
 * move while the user drags.
 */
package com.bellevio.weather.mvp.ui.view.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellevio.weather.R;
import com.bellevio.weather.ptrcore.PtrFrameLayout;
import com.bellevio.weather.ptrcore.PtrUiHandler;
import com.bellevio.weather.ptrcore.indicator.PtrIndicator;

public class FeedNewsRefreshHeader extends LinearLayout implements PtrUiHandler {
    private ImageView headerImage;
    private View headerView;
    private Animation rotateAnimation;

    public FeedNewsRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public FeedNewsRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeedNewsRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Shared by all three constructors; inflating with this view as the root attaches the layout
     * to it, so headerView is the header itself.
     */
    private void initView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_feed_news_header, this);
        headerImage = headerView.findViewById(R.id.iv_header);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.refresh_rotate_anim);
        LinearInterpolator lir = new LinearInterpolator();
        // A linear interpolator keeps each turn at a constant speed, with no slowing at the start
        // or end of a cycle.
        rotateAnimation.setInterpolator(lir);
    }


    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (headerImage != null) {
            // Clears any spin left running by a refresh that was interrupted before it completed.
            headerImage.clearAnimation();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (headerImage != null && rotateAnimation != null) {
            headerImage.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (headerImage != null) {
            headerImage.clearAnimation();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
