package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The avatar image of the profile and account screens.
 */
public class NiceImageView extends AppCompatImageView {

    /**
     * Behaves as AppCompatImageView does. The constructors only pass their arguments on.
     */
    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
