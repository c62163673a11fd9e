/*
 * The outline provider computes a rounded rectangle from the view's current size whenever the
 * outline is requested. Clipping to the outline cuts all children to those corners.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;

/**
 * RelativeLayout whose content is clipped to rounded corners.
 */
public class RoundRelativeLayout extends RelativeLayout {

    public RoundRelativeLayout(Context context) {
        super(context);
        final int radius = BLDensity.dp2px(4);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline only shapes the shadow; enabling it also clips the content to
        // the rounded corners.
        setClipToOutline(true);
    }
}
