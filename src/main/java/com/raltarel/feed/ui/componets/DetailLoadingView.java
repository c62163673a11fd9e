/*
 * Shows a loading placeholder: a centred logo image, with a mask view and a FrameLayout stacked
 * exactly over the logo's bounds, and an image inside that frame that plays an animation loaded
 * from resources. The mask and frame find their position through alignment rules that read the
 * logo's id. The logo's id must therefore be set before those rules are built. Callers drive the
 * effect through startAnimation and stopAnimation.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltarel.feed.R;

public class DetailLoadingView extends RelativeLayout {

    /**
     * The image that carries the animation; it sits inside the frame that covers the logo.
     */
    protected ImageView mLightingEffect;

    /**
     * Loaded once in initView and reused for every start, so it is null until initView has run.
     */
    protected Animation mLogoAnimation;

    public DetailLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public DetailLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    protected void initView(Context context) {
        setBackgroundResource(R.color.araapp_feed_white);
        ImageView logo = new ImageView(getContext());
        logo.setImageResource(R.drawable.araapp_feed_slogan);
        // addRule copies the id value at call time, so this must come before the four alignment
        // rules below.
        logo.setId(R.id.feed_detail_loading_logo);
        LayoutParams lp;

        View mask = new View(getContext());
        mask.setBackgroundColor(0xffe2e2e2);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_LEFT, logo.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, logo.getId());
        lp.addRule(RelativeLayout.ALIGN_RIGHT, logo.getId());
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, logo.getId());
        addView(mask, lp);

        FrameLayout maskWrapper = new FrameLayout(getContext());
        // The wrapper gets the same four alignment rules, so it covers the same box as the mask.
        addView(maskWrapper, lp);

        mLightingEffect = new ImageView(getContext());
        mLightingEffect.setImageResource(R.drawable.araapp_feed_lighting_effect);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        maskWrapper.addView(mLightingEffect, lp);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added last so it draws above the mask and the lighting image, which come earlier in
        // child order.
        addView(logo, lp);

        mLogoAnimation = AnimationUtils.loadAnimation(context, R.anim.araapp_feed_logo_anim);

    }

    public void startAnimation() {
        // Runs only when no animation is attached, so repeated calls do not restart it midway.
        // stopAnimation clears it so the next call starts again.
        if(mLightingEffect.getAnimation() == null) {
            mLightingEffect.startAnimation(mLogoAnimation);
        }
    }

    public void stopAnimation() {
        mLightingEffect.clearAnimation();
    }
}
