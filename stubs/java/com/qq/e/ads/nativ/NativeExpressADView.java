package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for a GDT express ad view. The stand-in loader never hands one out (it answers no ad).
 */
public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    /**
     * Empty in this stub, while the GDT SDK renders the ad and reports onRenderSuccess or
     * onRenderFail.
     */
    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
