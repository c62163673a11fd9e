/*
 * An abstract FrameLayout base for the scanning screens that adds no behaviour of its own: each
 * constructor hands its arguments to FrameLayout, and any IMkAtBaseScanningView methods are left
 * to subclasses.
 */
package com.kq.atad.common.ui.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kq.atad.template.ui.views.IMkAtBaseScanningView;

/**
 * Base of the scene's scanning screens.
 */
public abstract class MkAtBaseScanningView extends FrameLayout implements IMkAtBaseScanningView {
    public MkAtBaseScanningView(Context context) {
        super(context);
    }

    public MkAtBaseScanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MkAtBaseScanningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
