package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT banner view: an empty FrameLayout whose load answers onNoAD on the main
 * thread.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        post(() -> listener.onNoAD(new AdError(AdError.NO_AD, "no ad for " + posId)));
    }

    public void destroy() {
        removeAllViews();
    }
}
