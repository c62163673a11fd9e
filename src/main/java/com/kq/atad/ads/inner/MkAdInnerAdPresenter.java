package com.kq.atad.ads.inner;

import android.app.Activity;

/**
 * The ad behind a template's clean button (its ad_inner).
 */
public interface MkAdInnerAdPresenter {
    void loadAd();

    /** True when the ad took the click. */
    boolean handleClick(Activity activity);

    void onAdClose();
}
