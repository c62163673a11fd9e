package com.heytap.msp.mobad.api.ad;

import android.view.View;

/**
 * Stand-in for the heytap mobad banner: it holds no ad view.
 */
public class BannerAd {

    public View getAdView() {
        return null;
    }

    public void destroyAd() {
    }
}
