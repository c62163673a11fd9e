package com.heytap.msp.mobad.api.params;

import android.view.View;

/**
 * Stand-in for a heytap mobad template ad. The stand-in never hands one out (it answers no ad).
 */
public interface INativeTempletAdView {
    View getAdView();

    void render();

    void destroy();
}
