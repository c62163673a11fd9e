package com.bellevio.weather.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image (a still or an animated GIF loaded into it) in a message or forecast card.
 */
public class CornersGifView extends AppCompatImageView {

    /**
     * Behaves as AppCompatImageView does. The constructors only pass their arguments on.
     */
    public CornersGifView(Context context) {
        super(context);
    }

    public CornersGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
